/*
 * Keeps device auth records in a local SQLite file with one table, keyed by a text uuid and
 * holding a blob of auth data. The helper creates the table on first use and drops and recreates
 * it on upgrade. openDatabase puts the writable handle and an open flag into static fields that
 * every instance shares.
 */
package app.auth2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.apache.thrift.TDeserializer;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TCompactProtocol;

import app.service.AuthDataStorageProvider;

import connection.WhisperLog;

public final class AuthDataStorage extends SQLiteOpenHelper implements AuthDataStorageProvider {
    public static SQLiteDatabase database;
    public static boolean isOpen;

    static {
        new TSerializer(new TCompactProtocol.Factory());
        new TDeserializer(new TCompactProtocol.Factory());
    }

    public AuthDataStorage(Context context) {
        super(context, "knownDeviceData.db", (SQLiteDatabase.CursorFactory) null, 1);
        isOpen = false;
    }

    public final synchronized void openDatabase() {
        try {
            if (database != null) {
                // A repeated call closes the helper's current database before reopening it.
                close();
            }
            SQLiteDatabase writableDatabase = getWritableDatabase();
            database = writableDatabase;
            // 10485760 is 10 × 1024 × 1024 bytes, a 10 MiB cap on the file.
            writableDatabase.setMaximumSize(10485760L);
            isOpen = true;
        } catch (Exception e) {
            WhisperLog.logError("AuthDataStorageProviderImpl", "Error occured attempting to open databse", e);
            // On failure both statics are cleared, so callers must check isOpen or a null database
            // before use.
            database = null;
            isOpen = false;
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Stored records are discarded here rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS deviceAuthRecords");
        db.execSQL("CREATE TABLE deviceAuthRecords( uuid TEXT PRIMARY KEY,authdata BLOB )");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE deviceAuthRecords( uuid TEXT PRIMARY KEY,authdata BLOB )");
    }
}
