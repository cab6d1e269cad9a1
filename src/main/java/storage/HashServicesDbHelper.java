package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import core.ServiceProvider;

/**
 * The discovery provider's store of service lists by hash: table "hashservices" holds a hash
 * (column 0) and the serialized services it stands for (column 1). database is open once
 * start() has run.
 */
public final class HashServicesDbHelper extends SQLiteOpenHelper implements ServiceProvider {
    public static final String[] COLUMNS = {"hash", "services"};

    public SQLiteDatabase database;

    public HashServicesDbHelper(Context context) {
        super(context, "hashservices.db", null, 1);
    }

    public void start() {
        if (database == null) {
            database = getWritableDatabase();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS hashservices (hash TEXT PRIMARY KEY, services BLOB)");
    }

    /** Drops every stored hash and starts the table over. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS hashservices");
        onCreate(db);
    }

    public void deleteHash(String hash) {
        if (database != null) {
            database.delete("hashservices", "hash=?", new String[] {hash});
        }
    }
}
