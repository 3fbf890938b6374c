/*
 * Wraps another open-helper factory so each helper it creates gets a rebuilt configuration whose
 * callback is an OpenCallback built from fifteen fixed table names and the caller's original
 * callback, while the actual opening is left to the delegate.
 */
package com.quarador.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.quarador.startup.OpenCallback;

import kotlin.collections.t0;

import net.sqlcipher.database.SupportFactory;

public final class EncryptedOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
   /**
    * Typed as the general factory interface, but the constructor only accepts SQLCipher's
    * SupportFactory.
    */
   public final SupportSQLiteOpenHelper.Factory delegate;

   public EncryptedOpenHelperFactory(SupportFactory delegate) {
      this.delegate = delegate;
   }

   @Override
   public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
      // Copies the configuration, wrapping its callback with the app's table names
      SupportSQLiteOpenHelper.Configuration newConfiguration = SupportSQLiteOpenHelper.Configuration.f.a(configuration.a).d(configuration.b).e(configuration.d)
              .a(configuration.e)
              .c(new OpenCallback(t0.i(new String[]{"success", "transmit", "sorting", "counters", "port", "onboard", "request",
              "client", "delivery", "toggle", "shopping_account", "automatically", "daily", "confirmed", "watch"}),
              configuration.c)).b();
      // Only the rebuilt configuration reaches the delegate.
      return this.delegate.create(newConfiguration);
   }
}
