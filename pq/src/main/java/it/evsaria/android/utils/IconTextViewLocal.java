/*
 * TextView that centers its text and draws it with an icon font loaded from the app assets. Both
 * constructors apply the default solid font through createView. setLibraryType loads another asset
 * font, named by its path, in place of the default one.
 */
package it.evsaria.android.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class IconTextViewLocal extends TextView {

    private Context context;
    private String libraryType;

    public IconTextViewLocal(Context context) {
        super(context);
        this.context = context;
        createView();
    }

    public IconTextViewLocal(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        createView();
    }


    public String getLibraryType() {
        return libraryType;
    }


    public void setLibraryType(String libraryTypeValue) {
        libraryType = libraryTypeValue;
        try {
            // A missing or unreadable asset throws here. The exception is only printed and the
            // previous typeface stays, but libraryType already holds the new value.
            Typeface tf = Typeface.createFromAsset(context.getAssets(), libraryType);
            setTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void createView() {
        setGravity(Gravity.CENTER);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "font_awesome_solid.otf");
        setTypeface(tf);

    }
}
