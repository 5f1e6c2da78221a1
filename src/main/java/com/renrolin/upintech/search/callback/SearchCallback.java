/*
 * Receives a query string to run a search with.
 */
package com.renrolin.upintech.search.callback;

public interface SearchCallback {

    public void search(String searchValue);
}
