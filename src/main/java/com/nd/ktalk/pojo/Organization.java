/*
 * Holds one organisation entry of a contact and serialises it as a JSON object with snake_case
 * keys in a fixed order.
 */
package com.nd.ktalk.pojo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 单位信息
 */
@SuppressWarnings("serial")
public class Organization implements Serializable {
    public String company;
    public int type;
    public String label;
    public String title;
    public String department;
    public String jobDescription;
    public String symbol;
    public String phoneticName;
    public String officeLocation;

    public Organization(String company, int type, String label, String title, String department,
            String jobDescription, String symbol, String phoneticName, String officeLocation) {
        this.company = company;
        this.type = type;
        this.label = label;
        this.title = title;
        this.department = department;
        this.jobDescription = jobDescription;
        this.symbol = symbol;
        this.phoneticName = phoneticName;
        this.officeLocation = officeLocation;
    }

    public String toJson() {
        // Stays empty if building the JSON fails, so callers get "" rather than an exception.
        String json = "";
        try {
            // Null fields are written as JSON null; type is always written as a number.
            json = new JSONStringer().object()
                    .key("company").value(company)
                    .key("type").value(type)
                    .key("label").value(label)
                    .key("title").value(title)
                    .key("department").value(department)
                    .key("job_description").value(jobDescription)
                    .key("symbol").value(symbol)
                    .key("phonetic_name").value(phoneticName)
                    .key("office_location").value(officeLocation)
                    .endObject().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        // Lets an Organization be concatenated or logged as its JSON form.
        return toJson();
    }
}
