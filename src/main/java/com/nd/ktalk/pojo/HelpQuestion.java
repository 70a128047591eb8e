/*
 * Help entry with a title and content; id and sortOrder are read only by toString, which labels
 * sortOrder as sort_order.
 */
package com.nd.ktalk.pojo;

public class HelpQuestion {

	private int id;
	private String title;
	private String content;
	private int sortOrder;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String toString() {
		return "HelpQuestion [id=" + id + ", title=" + title + ", content="
				+ content + ", sort_order=" + sortOrder + "]";
	}
	
	
}
