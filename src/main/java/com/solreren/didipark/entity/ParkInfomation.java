/*
 * Holds one park-information item with id, title, city and context, plus a list of lighter
 * ParkInfo entries that carry only an id and a title.
 */
package com.solreren.didipark.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ParkInfomation extends BaseEntity {

    private static final long serialVersionUID = -8031323725441778461L;
    
    
    
    /**
     * A static nested class, so it can be created without a ParkInfomation; it declares no
     * serialVersionUID, so one is computed from the class itself.
     */
    public static class ParkInfo implements Serializable{
        public String parkInfoId;
        public String parkInfoTitle;
    }

    public String parkInfoId;
    
    public String parkInfoTitle;
    
    public String parkInfoCity;
    
    public String parkInfoContext;
    
    public ArrayList<ParkInfo> parkInfo;

}
