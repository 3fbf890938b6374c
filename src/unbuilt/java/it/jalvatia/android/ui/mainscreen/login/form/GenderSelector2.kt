/*
 * Single-choice gender picker that inflates three items (male, female, other) into the given
 * container and highlights the chosen one. Clicking an item calls setGender, which stores the
 * value and restyles every item. Selected items get the selected background and primary tint, and
 * the rest get no background and the neutral tint.
 */
package it.jalvatia.android.ui.mainscreen.login.form

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import it.jalvatia.android.databinding.ItemGenderBinding
import it.evsaria.android.R

class GenderSelector2(
        private val container: LinearLayout,
        private val inflater: LayoutInflater
) : GenderSelector {

    /**
     * Item bindings, positioned so that each list index equals the genderAt mapping for that item.
     */
    private val items = mutableListOf<ItemGenderBinding>()

    /**
     * Starts as OTHER, and it can change only through setGender.
     */
    override var gender: Gender = Gender.OTHER
        private set

    private val selectedBackgroundRes = R.drawable.background_selected_gender
    private val selectedTintColor = ContextCompat.getColor(container.context, R.color.primary_t1_a100)
    private val unselectedTintColor = ContextCompat.getColor(container.context, R.color.neutral_medium_dark_t1_a100)

    /**
     * Items must exist before setGender runs, or the initial highlight would style an empty list.
     */
    init {
        addItems()
        setGender(gender)
    }

    @SuppressLint("InflateParams")
    private fun createItem(g: Gender): ItemGenderBinding {
        // Inflated without a parent, hence the lint suppression; addItems attaches the root
        // afterwards.
        val binding = ItemGenderBinding.inflate(inflater)
        with(binding) {
            val ctx = root.context
            val (text, icon) = when (g) {
                Gender.MALE -> ctx.getString(R.string.wizard_registration_gender_male) to AppCompatResources.getDrawable(ctx, R.drawable.icon_gender_male)
                Gender.FEMALE -> ctx.getString(R.string.wizard_registration_gender_female) to AppCompatResources.getDrawable(ctx, R.drawable.icon_gender_female)
                Gender.OTHER -> ctx.getString(R.string.wizard_registration_gender_other) to AppCompatResources.getDrawable(ctx, R.drawable.icon_gender)
            }
            // An empty string or a null drawable leaves the layout's default text or icon in
            // place.
            if (text.isNotEmpty()) title.text = text
            if (icon != null) this.icon.setImageDrawable(icon)
            root.apply {
                setOnClickListener { onItemClick(this@GenderSelector2, g, it) }
                GenderItemStyle.applyTo(this, 1.0f)
            }
        }
        return binding
    }

    private fun onItemClick(selector: GenderSelector2, g: Gender, view: View) {
        selector.setGender(g)
    }

    private fun addItems() {
        val male = createItem(Gender.MALE)
        container.addView(male.root)
        val female = createItem(Gender.FEMALE)
        container.addView(female.root)
        val other = createItem(Gender.OTHER)
        container.addView(other.root)

        // Positional add throws if an index exceeds the current size, so the indices must be
        // inserted in ascending order. genderAt expects MALE, FEMALE and OTHER at 0, 1 and 2.
        items.add(Gender.MALE.index, male)
        items.add(Gender.FEMALE.index, female)
        items.add(Gender.OTHER.index, other)
    }

    private fun genderAt(index: Int?): Gender? = when (index) {
        0 -> Gender.MALE
        1 -> Gender.FEMALE
        2 -> Gender.OTHER
        else -> null
    }

    private fun setTint(view: ImageView, color: Int) {
        view.imageTintList = ColorStateList.valueOf(color)
    }

    /**
     * Example: setGender(FEMALE) gives item 1 the selected background and primary tint, while
     * items 0 and 2 get background 0 (none) and the neutral tint.
     */
    override fun setGender(value: Gender) {
        this.gender = value
        items.forEachIndexed { index, item ->
            val g = genderAt(index)
            if (g != null) {
                if (g == value) {
                    item.layout.setBackgroundResource(selectedBackgroundRes)
                    setTint(item.icon, selectedTintColor)
                } else {
                    item.layout.setBackgroundResource(0)
                    setTint(item.icon, unselectedTintColor)
                }
            }
        }
    }
}
