/*
 * Location entry for a park or seller, extending ParkDetailsEntity with address text, contact,
 * distance and source flags. The eight-argument constructor sets coordinates, name, city, address,
 * phone, distance and the search flag; auditPark, recommendPark, helpInfo and parkArray reuse this
 * type, and serviceItems lists Charge entries.
 */
package com.solreren.didipark.entity.park;

import com.solreren.didipark.entity.Charge;

import java.util.ArrayList;

public class LatlngEntity extends ParkDetailsEntity {

	private static final long serialVersionUID = 991441012501952206L;

	/**
	 * Only sellerName is set; coordinates stay 0.0 and all flags stay false.
	 */
	public LatlngEntity(String sellerName) {
		this.sellerName = sellerName;
	}
	public LatlngEntity(double lat, double lon, String sellerName, String city, String sellerAddressInfo,
			String iphoneNumber, String distance, boolean isSearched) {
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

	public boolean isBaidu,isPark,isPartner;
	public LatlngEntity auditPark;
	public LatlngEntity recommendPark;
	public LatlngEntity helpInfo;
	/**
	 * sellerID here is a separate field from the inherited sellerId, since the two names differ in
	 * case.
	 */
	public String country, city, district,sellerID,sellerAddressInfo,sellerAddressStreet,iphoneNumber,distance ;
	public boolean isSearched;
	public ArrayList<LatlngEntity> parkArray;
	public ArrayList<Charge> serviceItems;
	

	public LatlngEntity() {
	}

	@Override
	public String toString() {
		return "LatlngEntity [country=" + country + ", city=" + city + ", district=" + district + ", sellerID="
				+ sellerID + ", sellerAddressInfo=" + sellerAddressInfo + ", sellerAddressStreet="
				+ sellerAddressStreet + ", iphoneNumber=" + iphoneNumber + ", distance=" + distance
				+ ", isSearched=" + isSearched + ", isBaidu=" + isBaidu + ", isPark=" + isPark + ", isPartner="
				+ isPartner + "]";
	}

}
