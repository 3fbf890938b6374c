/*
 * Carries the Category given at construction; getCategory returns it unchanged.
 */
package it.evsaria.android.events;

import it.evsaria.android.models.Category;

public class CategoryChangedEvent {

    private Category category;

    public CategoryChangedEvent(Category category) {
        this.category = category;
    }

    public Category getCategory() {
        return this.category;
    }
}
