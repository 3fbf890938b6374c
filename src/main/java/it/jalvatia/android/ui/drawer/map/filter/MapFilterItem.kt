/*
 * Models the rows of the filter list: one row per category with its checked flag, and one row for
 * the promo toggle. Both flags are vars so the adapter can record a user's change on the item
 * itself.
 */
package it.jalvatia.android.ui.drawer.map.filter

import it.jalvatia.android.category.contract.model.Category

sealed class MapFilterItem {

    class CheckedCategoryItem(val category: Category, var isChecked: Boolean) : MapFilterItem() {
        /**
         * Equality and hash cover both the category and the checked flag, so changing isChecked
         * changes how the item compares.
         */
        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else if (other !is CheckedCategoryItem) {
                false
            } else if (this.category != other.category) {
                false
            } else {
                this.isChecked == other.isChecked
            }
        }

        override fun hashCode(): Int {
            return this.category.hashCode() * 31 + this.isChecked.hashCode()
        }

        override fun toString(): String {
            return "CheckedCategory(category=" + this.category + ", isCheckedCategory=" + this.isChecked + ")"
        }
    }

    class HasPromoCategoryItem(var hasPromo: Boolean) : MapFilterItem() {
        /**
         * Compared only by the flag, so any two promo rows with the same value are equal.
         */
        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else if (other !is HasPromoCategoryItem) {
                false
            } else {
                this.hasPromo == other.hasPromo
            }
        }

        override fun hashCode(): Int {
            return this.hasPromo.hashCode()
        }

        override fun toString(): String {
            return "HasPromoCategory(hasPromo=" + this.hasPromo + ")"
        }
    }
}
