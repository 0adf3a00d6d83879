// Stand-in for the search SDK's transit route result; the app asks for none, it only names the type.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Carries no route lines, unlike the SDK's result, which returns them through getRouteLines.
 */
public class TransitRouteResult extends SearchResult {
}
