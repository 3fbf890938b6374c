/*
 * Abstract Room database that also builds two side stores. initialize gives a ConfigStore a
 * database named "watch" and gives a SettingsStore a database named by that store's own
 * databaseName value. It keeps both stores in fields and returns this, so calls can be chained.
 */
package com.quarador.db;

import android.content.Context;

import androidx.room.RoomDatabase;

import com.quarador.core.AppDatabase;
import com.quarador.data.room.builder.RoomBuilder;
import com.quarador.database.SettingsStore;
import com.quarador.database.SuccessDao;
import com.quarador.database.local.watch.ConfigStore;

public abstract class QuaraDorDb extends RoomDatabase implements AppDatabase {
    public static volatile QuaraDorDb instance;
    public static final Object lock = new Object();
    public ConfigStore configStore;
    public SettingsStore settingsStore;

    public final QuaraDorDb initialize(Context context) {
        ConfigStore config = new ConfigStore();
        config.database = RoomBuilder.build(context, "watch");
        configStore = config;
        SettingsStore settings = new SettingsStore();
        // The cast needs databaseName's value to be a String; any other type throws
        // ClassCastException here, after configStore has already been set.
        settings.database = RoomBuilder.build(context, (String) settings.databaseName.getValue());
        settingsStore = settings;
        return this;
    }

    public abstract SuccessDao getSuccessDao();
}
