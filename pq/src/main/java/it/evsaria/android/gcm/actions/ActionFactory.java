/*
 * Resolves a push type string to an Action class through a static table filled when the class
 * loads. It builds the action by reflection, gives it the factory's context and the argument
 * bundle, and can run it at once.
 */
package it.evsaria.android.gcm.actions;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;

public class ActionFactory {

    private static final ClassesMap classes = new ClassesMap();

    private Context context;

    static {
        classes.put("show_leaflet", ShowOfferContainersAction.class);
        classes.put("show_coupon", ShowCouponAction.class);

        Log.d("Classes", "Classes: " + classes.toString());
    }

    public ActionFactory(Context context) {
        this.context = context;
    }

    public static Class<? extends Action> getActionClass(String type) {
        return classes.get(type);
    }

    public Action getAction(String type, Bundle args) throws ReflectiveOperationException {

        Class<? extends Action> actionClass = getActionClass(type);
        // An unknown type, including null, surfaces as ClassNotFoundException, which is a
        // ReflectiveOperationException.
        if (actionClass == null) {
            throw new ClassNotFoundException();
        }

        // This needs a public no-argument constructor, and the context is set before the
        // arguments.
        Action action = actionClass.newInstance();
        action.setContext(context);
        action.setArguments(args);

        return action;
    }

    public void runAction(String type, Bundle args) throws ReflectiveOperationException {
        getAction(type, args).run();
    }

    public static class ClassesMap
            extends HashMap<String, Class<? extends Action>> {

        protected ClassesMap() {
        }
    }
}
