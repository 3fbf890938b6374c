package it.evsaria.android.models;

/**
 * Base of the search results (Page, AdvertisingPage, Offer): the "class_name" that SearchResultDeserializer reads.
 */
public class BaseSearchResult implements SearchResult {
    private String className;

    @Override
    public String getClassName() {
        return className;
    }

    @Override
    public void setClassName(String className) {
        this.className = className;
    }
}
