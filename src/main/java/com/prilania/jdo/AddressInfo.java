/*
 * Plain holder for one saved address: nine text fields, each read and written through its own
 * getter and setter, with no checks or conversion.
 */
package com.prilania.jdo;

import java.io.Serializable;

/**
 * One saved address of the user. Serializable, so AddAddress can get it from a Bundle.
 */
public class AddressInfo implements Serializable {
	String address1;
	String address2;
	String city;
	String country;
	/**
	 * The mobile number is kept as text, so a leading zero or plus sign stays as given.
	 */
	String mobile;
	String state;
	String user_address_id;
	String user_name;
	/**
	 * zip_code is text too, so a leading zero is not lost.
	 */
	String zip_code;

	/**
	 * Nothing is validated: a field never set reads back as null.
	 */
	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUser_address_id() {
		return user_address_id;
	}

	public void setUser_address_id(String user_address_id) {
		this.user_address_id = user_address_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getZip_code() {
		return zip_code;
	}

	public void setZip_code(String zip_code) {
		this.zip_code = zip_code;
	}
}
