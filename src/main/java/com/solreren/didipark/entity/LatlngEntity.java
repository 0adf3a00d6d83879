/*
 * Describes a parking spot for maps and lists. It inherits the park details from
 * ParkDetailsEntity, including lat and lon, and adds location text, a distance string and flags.
 * Through parkArray, auditPark and helpInfo it nests further instances, so one object can carry a
 * list of parks or related parks.
 */
package com.solreren.didipark.entity;

import java.util.ArrayList;

public class LatlngEntity extends ParkDetailsEntity {

	private static final long serialVersionUID = 991441012501952206L;

	/**
	 * This is an inner class, not a static one, so each Charge holds a reference to an enclosing
	 * LatlngEntity and must be created through an instance, as in outer.new Charge().
	 */
	public class Charge extends BaseEntity {

		private static final long serialVersionUID = -135780838347037653L;

		public String charge;

		public String time;

	}

	/**
	 * A separate field from the inherited sellerId; the two names differ only in case, and nothing
	 * here copies one into the other.
	 */
	public String sellerID;

	public String sellerAddressInfo;
	
	public String sellerAddressStreet;

	public String city;

	public String district;

	public String country;

	public String iphoneNumber;

	public String distance;

	public boolean isSearched;

	public boolean isPark;

	public boolean isBaidu;
	
	public ArrayList<LatlngEntity> parkArray;
	
	public ArrayList<Charge> serviceItems;
	
	public LatlngEntity auditPark;
	
	public LatlngEntity helpInfo;

	public LatlngEntity() {
		super();
	}

	public LatlngEntity(String sellerName) {
		super();
		this.sellerName = sellerName;
	}

	/**
	 * Sets only the listed fields; sellerAddressStreet, district, country, isPark, isBaidu and the
	 * nested fields keep their defaults of null or false.
	 */
	public LatlngEntity(double lat, double lon, String sellerName, String city,
			String sellerAddressInfo, String iphoneNumber, String distance,
			boolean isSearched) {
		super();
		this.lat = lat;
		this.lon = lon;
		this.sellerName = sellerName;
		this.city = city;
		this.sellerAddressInfo = sellerAddressInfo;
		this.iphoneNumber = iphoneNumber;
		this.distance = distance;
		this.isSearched = isSearched;
	}

}
