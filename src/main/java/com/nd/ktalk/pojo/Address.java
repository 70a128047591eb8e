/*
 * Holds one postal address and serialises it as a JSON object with snake_case keys in a fixed
 * order.
 */
package com.nd.ktalk.pojo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 通讯地址
 */
@SuppressWarnings("serial")
public class Address implements Serializable {
    public String formattedAddress;
    public int type;
    public String label;
    public String street;
    public String poBox;
    public String neighborhood;
    public String city;
    public String region;
    public String postcode;
    public String country;

    public Address(String formattedAddress, int type, String label, String street, String poBox,
            String neighborhood, String city, String region, String postcode, String country) {
        this.formattedAddress = formattedAddress;
        this.type = type;
        this.label = label;
        this.street = street;
        this.poBox = poBox;
        this.neighborhood = neighborhood;
        this.city = city;
        this.region = region;
        this.postcode = postcode;
        this.country = country;
    }

    public String toJson() {
        // Stays empty if building the JSON fails, so callers get "" rather than an exception.
        String json = "";
        try {
            // Null fields are written as JSON null; type is always written as a number.
            json = new JSONStringer().object()
                    .key("formatted_address").value(formattedAddress)
                    .key("type").value(type)
                    .key("label").value(label)
                    .key("street").value(street)
                    .key("po_box").value(poBox)
                    .key("neighborhood").value(neighborhood)
                    .key("city").value(city)
                    .key("region").value(region)
                    .key("postcode").value(postcode)
                    .key("country").value(country)
                    .endObject().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        // Lets an Address be concatenated or logged as its JSON form.
        return toJson();
    }
}
