/*
 * Holds process-wide static references to the network and property managers that API classes fetch
 * before each request. init must run first, and each getter throws if init never ran or if its
 * manager was never supplied. After the one-argument init, getPropertyManager therefore still
 * throws InvalidParameterException.
 */
package it.evsaria.sdk.caldeno.core;

import java.security.InvalidParameterException;

public class CaldenoSDK {

    /**
     * Static, so a later init call replaces the managers for every caller.
     */
    private static NetworkManager sNetworkManager;
    private static PropertyManager sPropertyManager;
    private static boolean initialized = false;

    public static void init(NetworkManager networkManager) {
        initialized = true;
        failIfNull(networkManager);
        sNetworkManager = networkManager;
    }

    public static void init(NetworkManager networkManager, PropertyManager propertyManager) {
        initialized = true;
        failIfNull(networkManager);
        failIfNull(propertyManager);
        sNetworkManager = networkManager;
        sPropertyManager = propertyManager;
    }

    private static void failIfNotInitialized(){
        if(!initialized){
            throw new RuntimeException("CaldenoSDK not initialized. You must call CaldenoSDK.init()");
        }
    }

    /**
     * Throws InvalidParameterException, a java.security type, for any null argument.
     */
    private static void failIfNull(Object object){
        if(object == null){
            throw new InvalidParameterException("Null value");
        }
    }

    public static NetworkManager getNetworkManager() {
        failIfNotInitialized();
        failIfNull(sNetworkManager);
        return sNetworkManager;
    }

    public static PropertyManager getPropertyManager() {
        failIfNotInitialized();
        failIfNull(sPropertyManager);
        return sPropertyManager;
    }
}
