/*
 * Downloads the category list on the loader's background thread and drops every entry named
 * exactly "icon". For example, [food, icon, home] becomes [food, home]. A network failure yields
 * null instead of a list.
 */
package it.evsaria.android.loaders;

import it.evsaria.android.PQApplication;
import it.evsaria.android.models.Category;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class CategoriesLoader extends BaseLoader<List<Category>> {
    private List<Category> mData;

    public CategoriesLoader(PQApplication context) {
        super(context);
    }

    @Override
    public List<Category> loadInBackground() {
        try {
            Call<List<Category>> call = mEvsaRiaService.getCategories();
            // The returned body list is edited in place.
            List<Category> categories = call.execute().body();

            int length = categories.size();
            // walk backwards so removals don't shift the remaining indexes
            for (int i = length - 1; i >= 0; i--) {
                // The comparison is case-sensitive, so an entry named "Icon" stays.
                if(categories.get(i).getName().equals("icon")) {
                    categories.remove(i);
                }
            }

            return categories;
        } catch (IOException ignored) {

        }
        return null;
    }
}
