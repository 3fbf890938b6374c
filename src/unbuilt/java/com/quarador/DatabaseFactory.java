/*
 * Opens the process-wide QuaraDorDb once, under QuaraDorDb.lock with a double check. When the flag
 * is set, it derives a SQLCipher passphrase: a looked-up string is xored with the package name,
 * hashed, Base64-encoded and used in key derivation with the package name as salt. The derived key
 * then encrypts the fixed database name, and the Base64 of the result becomes the passphrase.
 * Algorithm names and sizes come from JsonKeys lookups. On success a LoadState event is posted
 * before the instance is stored; on any failure LoadFailure is posted and the error rethrown.
 */
package com.quarador;

import android.content.Context;
import android.util.Base64;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.quarador.coroutine.XorStringUtil;
import com.quarador.crypto.errors.NativeLoadError;
import com.quarador.database.EncryptedOpenHelperFactory;
import com.quarador.db.QuaraDorDb;
import com.quarador.analytics.JsonKeys;
import com.quarador.sorting.registry.LazyRegistry;
import com.quarador.sorting.registry.Registry;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.Charsets;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

public abstract class DatabaseFactory {
    public static QuaraDorDb open(Context context, boolean database) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        QuaraDorDb quaraDorDb = QuaraDorDb.instance;
        // Unlocked first read; once an instance is stored, callers return it without taking the
        // lock.
        if (quaraDorDb == null) {
            synchronized (QuaraDorDb.lock) {
                // Reread under the lock so that only one thread builds the database.
                quaraDorDb = QuaraDorDb.instance;
                if (quaraDorDb == null) {
                    try {
                        // Locale.ROOT keeps the file name independent of the device locale.
                        RoomDatabase.Builder builder = Room.databaseBuilder(context, QuaraDorDb.class, "melmerio_app_db".toLowerCase(Locale.ROOT)).f();

                        // When false, none of the passphrase steps run and the builder is used as
                        // it is.
                        if (database) {
                            String packageName = context.getPackageName();
                            int sqQLiteDatabaseMajorVersion = JsonKeys.lookupInt(2063465);

                            String dbPadding = JsonKeys.lookup("compression_error");
                            String dbKeyAlgorithm = JsonKeys.lookup("filenames");
                            String skQFactory = JsonKeys.lookup("connected");
                            String skQDigest = JsonKeys.lookup("connecting");
                            String secureRandom = JsonKeys.lookup("connections");
                            byte[] sqLiteDatabaseMinorVersion = new byte[JsonKeys.lookupInt(331)];

                            SecureRandom srand = SecureRandom.getInstance(secureRandom);
                            IvParameterSpec ivSpec = new IvParameterSpec(sqLiteDatabaseMinorVersion);

                            // SQLCipher passphrase: the database name encrypted with a key derived from the package name
                            String xorPasscode;
                            try {
                                // The looked-up string is xored using the package name, so the
                                // result depends on the installing package.
                                xorPasscode = XorStringUtil.xorWithPackageName(context, JsonKeys.lookup("shop"));

                                MessageDigest hasher = MessageDigest.getInstance(skQDigest);

                                Charset charset = Charsets.UTF_8;

                                byte[] xorPasscodeAsBytes = xorPasscode.getBytes(charset);
                                hasher.update(xorPasscodeAsBytes);

                                // The digest is Base64-encoded without padding at the next line to
                                // give the password characters for key derivation.
                                byte[] passcodeAsBytes = hasher.digest();
                                xorPasscode = Base64.encodeToString(passcodeAsBytes, Base64.NO_PADDING);
                                char[] passphrase = xorPasscode.toCharArray();

                                SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(skQFactory);
                                // Arguments: password, salt (package name bytes), iteration count
                                // skqCount, and key length in bits from a lookup.
                                PBEKeySpec spec = new PBEKeySpec(passphrase, packageName.getBytes(charset), skqCount,
                                        sqQLiteDatabaseMajorVersion);

                                Key secretKey = secretKeyFactory.generateSecret(spec);
                                // The raw bytes of the derived key are wrapped again as a key for
                                // the looked-up cipher algorithm.
                                SecretKeySpec dbKey = new SecretKeySpec(secretKey.getEncoded(), dbKeyAlgorithm);

                                byte[] dbNameAsBytes = "melmerio_app_db".getBytes(charset);

                                Cipher cipher = Cipher.getInstance(dbPadding);
                                cipher.init(Cipher.ENCRYPT_MODE, dbKey, ivSpec, srand);
                                byte[] encryptedName = cipher.doFinal(dbNameAsBytes);

                                // Base64 DEFAULT, unlike the NO_PADDING call above, keeps padding
                                // and adds line breaks on long output; this string is the final
                                // passphrase.
                                xorPasscode = Base64.encodeToString(encryptedName, Base64.DEFAULT);

                            } catch (NullPointerException pex) {
                                // Only a NullPointerException from the derivation is wrapped;
                                // other errors reach the outer handler unchanged.
                                throw new NativeLoadError(pex);
                            }

                            char[] asCharsArray = xorPasscode.toCharArray();
                            // SQLCipher turns the passphrase characters into the byte form that
                            // SupportFactory takes.
                            byte[] passphrase = SQLiteDatabase.getBytes(asCharsArray);


                            SupportFactory factory = new SupportFactory(passphrase);
                            EncryptedOpenHelperFactory encFactory = new EncryptedOpenHelperFactory(factory);
                            builder = builder.h(encFactory);
                        }
                        quaraDorDb = ((QuaraDorDb) builder.d()).initialize(context);
                    } catch (Throwable th) {
                        Registry registry2 = LazyRegistry.getInstance();
                        registry2.instance.post(LoadFailure.INSTANCE);
                        throw th;
                    }
                    Registry registry = LazyRegistry.getInstance();
                    // LoadState is posted before instance is assigned. A subscriber reading
                    // QuaraDorDb.instance during the post may still see null.
                    registry.instance.post(new LoadState(quaraDorDb));
                    // Stored only after a successful build, so a failed attempt never leaves a
                    // partial instance.
                    QuaraDorDb.instance = quaraDorDb;
                }
            }
        }
        return quaraDorDb;
    }

    /**
     * Iteration count for the password-based key derivation.
     */
    private static final int skqCount = 1;
}
