// Stand-in for the search SDK's base of all search results: the error code.
package com.baidu.mapapi.search.core;

public class SearchResult {

    /** AMBIGUOUS_ROURE_ADDR is spelled as the app checks it. */
    public enum ERRORNO {
        /**
         * The SDK's enum has more codes, such as NETWORK_ERROR.
         */
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_ROURE_ADDR,
        ST_EN_TOO_NEAR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
