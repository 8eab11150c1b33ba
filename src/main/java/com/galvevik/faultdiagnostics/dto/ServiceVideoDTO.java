/*
 * Holds one service video's creation time, group, subgroup, title, URL and keys as plain strings,
 * exposed through a get/set pair per field and serializable through java.io.Serializable.
 */
package com.galvevik.faultdiagnostics.dto;

import java.io.Serializable;

public class ServiceVideoDTO implements Serializable {

	/**
	 * Every field starts as an empty string, so getters on a new object return "" rather than null
	 * until a setter stores something else.
	 */
	private String serviceVideoCreatedOn = "";
	private String serviceVideoGroup = "";
	private String serviceVideoSubgroup = "";
	private String serviceVideoTitle = "";
	private String serviceVideoURL = "";
	private String serviceVideoKeys = "";

	public String getserviceVideoKeys() {
		return serviceVideoKeys;
	}

	public void setserviceVideoKeys(String serviceVideoKeys) {
		this.serviceVideoKeys = serviceVideoKeys;
	}

	public String getserviceVideoCreatedOn() {
		return serviceVideoCreatedOn;
	}

	public void setserviceVideoCreatedOn(String serviceVideoCreatedOn) {
		this.serviceVideoCreatedOn = serviceVideoCreatedOn;
	}

	public String getserviceVideoGroup() {
		return serviceVideoGroup;
	}

	public void setserviceVideoGroup(String serviceVideoGroup) {
		this.serviceVideoGroup = serviceVideoGroup;
	}

	public String getserviceVideoSubgroup() {
		return serviceVideoSubgroup;
	}

	public void setserviceVideoSubgroup(String serviceVideoSubgroup) {
		this.serviceVideoSubgroup = serviceVideoSubgroup;
	}

	public String getserviceVideoTitle() {
		return serviceVideoTitle;
	}

	public void setserviceVideoTitle(String serviceVideoTitle) {
		this.serviceVideoTitle = serviceVideoTitle;
	}

	public String getserviceVideoURL() {
		return serviceVideoURL;
	}

	public void setserviceVideoURL(String serviceVideoURL) {
		this.serviceVideoURL = serviceVideoURL;
	}
}
