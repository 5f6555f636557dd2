/*
 * Gives the app one SQLite database that is copied from the bundled asset "Database.sqlite" rather
 * than built from a schema, plus insert, update, delete and select helpers for its category, news,
 * type, favourite, note and sync tables. createDataBase copies the asset on first run, then
 * openDataBase opens the copied file read-write into myDataBase, which every query method then
 * uses. All path handling depends on DB_PATH, a static that the constructor fills, so an instance
 * must exist before any file check or copy. Rows are read back by column position, so each select
 * assumes the column order of the shipped table.
 */
package com.bratebex.ui;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.bratebex.get_set.Get_Set_Category;
import com.bratebex.get_set.Get_Set_Newspaper;
import com.bratebex.get_set.Get_Set_PropertyType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

@SuppressLint("SdCardPath")
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Static and shared by every instance; it stays empty until a constructor runs, then holds the
	 * app's databases directory with a trailing slash, e.g. ".../databases/", so DB_PATH + DB_NAME
	 * is the full file path.
	 */
	private static String DB_PATH = "";

	private static final String DB_NAME = "Database.sqlite";

	/**
	 * Passed as the schema version to SQLiteOpenHelper; onUpgrade does nothing, so raising it
	 * changes no tables.
	 */
	static int version_val = 1;

	/**
	 * Stays null until openDataBase is called, so every query method below needs openDataBase to
	 * have run first.
	 */
	private SQLiteDatabase myDataBase;

	private final Context myContext;

	/**
	 * Holds the first instance made by getDBAdapterInstance; the public constructor can still make
	 * others.
	 */
	private static DatabaseHelper mDBConnection;

	public DatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		myContext = context;
		DB_PATH = context.getApplicationContext().getDatabasePath(DB_NAME).getParent() + "/";
	}

	/**
	 * Lazily builds one shared helper; synchronized so two threads cannot both see null and create
	 * two. The Context from the first call is kept for later calls.
	 */
	public static synchronized DatabaseHelper getDBAdapterInstance(
			Context context) {
		if (mDBConnection == null) {
			mDBConnection = new DatabaseHelper(context, DB_NAME, null,
					version_val);
		}
		return mDBConnection;
	}

	/**
	 * Left empty because the tables arrive with the copied asset file instead of being created
	 * here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// ===========================================================
	// Methods
	// ===========================================================
	public void createDataBase() throws IOException {
		// Only copies when no database file is found, so a database already on the device is never
		// overwritten.
		boolean dbExist = checkDataBase();
		if (dbExist) {
			// DATA BASE ALREADY EXISTS
		} else {
			// Enters here for the first time creating empty DATA BASE, closed again before the
			// asset is copied over it
			this.getReadableDatabase().close();
			// A failed copy is rethrown as an Error, not as the declared IOException, so callers
			// catching IOException will not catch it.
			try {
				copyDataBase();
			} catch (IOException e) {
				throw new Error("Error copying database:" + e.toString());
			}
		}
	}

	public boolean databaseExist() {
		// Depends on DB_PATH, which is only set once a DatabaseHelper has been constructed.
		File dbFile = new File(DB_PATH + DB_NAME);
		return dbFile.exists();
	}

	private boolean checkDataBase() {
		boolean checkdb = false;
		try {
			// Builds the databases path from the files directory by replacing the text "files"
			// with "databases", rather than using DB_PATH as databaseExist does.
			String myPath = myContext.getFilesDir().getAbsolutePath()
					.replace("files", "databases")
					+ File.separator + DB_NAME;

			File dbfile = new File(myPath);
			checkdb = dbfile.exists();
		} catch (SQLiteException e) {
			System.out.println("Database doesn't exist");
		}
		return checkdb;
	}

	/**
	 * Writes straight over the file at DB_PATH + DB_NAME, replacing the empty database that
	 * createDataBase opened and closed.
	 */
	private void copyDataBase() throws IOException {
		String outFileName = DB_PATH + DB_NAME;
		// Open DATA BASE file as input stream and empty database as output stream; both are
		// closed also when the copy fails
		try (InputStream myInput = myContext.getAssets().open(DB_NAME);
				OutputStream myOutput = new FileOutputStream(outFileName)) {

			// Transfer bytes from the input file to the output file
			byte[] buffer = new byte[1024];
			int length;
			// Copies in chunks of up to 1024 bytes until read reports no more data; a 2500-byte
			// asset is written as 1024, 1024 and 452 bytes.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			myOutput.flush();
		}

	}

	/**
	 * Must follow createDataBase so the copied file exists; the handle is kept in myDataBase for
	 * all later queries.
	 */
	public void openDataBase() throws SQLException {
		String myPath = DB_PATH + DB_NAME;
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * Closes the handle opened by openDataBase and then any handle the base helper opened through
	 * getReadableDatabase.
	 */
	@Override
	public synchronized void close() {
		if (myDataBase != null)
			myDataBase.close();
		super.close();
	}

	/**
	 * Returns sync_name from the first row of sync_info; the cursor is read without checking
	 * moveToFirst, so the table is expected to hold at least one row.
	 */
	public String select_sync() {
		String Query = "SELECT sync_name FROM sync_info";

		Cursor cursor = myDataBase.rawQuery(Query, null);
		cursor.moveToFirst();

		String status = cursor.getString(0);

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return status;
	}

	public long Update_sync(String name) {
		long rawId = 0;

		try {

			ContentValues CV = new ContentValues();

			CV.put("sync_name", name);
			// A null where clause makes this update every row of sync_info; the result is the
			// number of rows changed, or 0 if an exception was printed.
			rawId = myDataBase.update("sync_info", CV, null, null);

		} catch (Exception e) {
			System.out.println("Updated sync_info=" + e.toString());
		}

		return rawId;

	}

	public long Insert_Category(Get_Set_Category cat_getset) {
		long rawId = 0;

		try {

			ContentValues CV = new ContentValues();

			CV.put("id", cat_getset.getId());
			CV.put("name", cat_getset.getName());
			CV.put("parent", cat_getset.getParent());
			CV.put("shortcode", cat_getset.getShortcode());
			CV.put("display", cat_getset.getDisplay());
			CV.put("flgupdate", cat_getset.getFlgupdate());
			CV.put("update_date", cat_getset.getUpdate_date());

			// insert returns the new row id, or -1 when the row is rejected; 0 is left only if an
			// exception is thrown before the insert finishes, and that exception is printed.
			rawId = myDataBase.insert("tbl_category", null, CV);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rawId;

	}

	/**
	 * The id is used only to find the row and is not itself rewritten; the result is the count of
	 * changed rows, and any exception is silently dropped, leaving 0.
	 */
	public long Update_Category(Get_Set_Category cat_getset) {
		long rawId = 0;

		try {

			ContentValues CV = new ContentValues();

			CV.put("name", cat_getset.getName());
			CV.put("parent", cat_getset.getParent());
			CV.put("shortcode", cat_getset.getShortcode());
			CV.put("display", cat_getset.getDisplay());
			CV.put("flgupdate", cat_getset.getFlgupdate());
			CV.put("update_date", cat_getset.getUpdate_date());

			String wheres = "id=?";
			String IDS = String.valueOf(cat_getset.getId());
			String[] whereArgs = { IDS };

			rawId = myDataBase.update("tbl_category", CV, wheres, whereArgs);
		} catch (Exception e) {
		}
		return rawId;

	}

	// ---deletes all category rows in the database---
	public long Delete_Category() {
		// A null where clause removes every row; the result is how many were deleted.
		long del = myDataBase.delete("tbl_category", null, null);
		return del;
	}

	// News Paper
	public long Insert_Newspaper(Get_Set_Newspaper cat_getset) {
		long rawId = 0;

		try {

			ContentValues CV = new ContentValues();

			CV.put("news_id", cat_getset.getNews_id());
			CV.put("news_paper_title", cat_getset.getNews_paper_title());
			CV.put("news_description", cat_getset.getNews_description());

			rawId = myDataBase.insert("tbl_news", null, CV);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rawId;
	}

	public long Update_Newspaper(Get_Set_Newspaper cat_getset) {
		long rawId = 0;

		try {

			ContentValues CV = new ContentValues();

			// news_id is set to the same value it is matched on, so the key of the row stays as it
			// was.
			CV.put("news_id", cat_getset.getNews_id());
			CV.put("news_paper_title", cat_getset.getNews_paper_title());
			CV.put("news_description", cat_getset.getNews_description());

			String wheres = "news_id=?";
			String IDS = String.valueOf(cat_getset.getNews_id());
			String[] whereArgs = { IDS };

			rawId = myDataBase.update("tbl_news", CV, wheres, whereArgs);
		} catch (Exception e) {
		}
		return rawId;

	}

	/**
	 * Fills each bean from column positions 1 and 2 of SELECT *; the description column is not
	 * read back.
	 */
	public ArrayList<Get_Set_Newspaper> Select_Newspaper() {
		ArrayList<Get_Set_Newspaper> NewsList = new ArrayList<Get_Set_Newspaper>();

		Cursor cursor = myDataBase.rawQuery(
				"SELECT * FROM tbl_news",
				null);

		if (cursor.moveToFirst()) {
			do {
				Get_Set_Newspaper bean = new Get_Set_Newspaper();
				bean.setNews_id(cursor.getString(1));
				bean.setNews_paper_title(cursor.getString(2));
				NewsList.add(bean);

			} while (cursor.moveToNext());

		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return NewsList;
	}

	public long Insert_Property_Type(Get_Set_PropertyType cat_getset) {
		long rawId = 0;

		try {

			ContentValues CV = new ContentValues();

			CV.put("id", cat_getset.getId());
			CV.put("name", cat_getset.getName());
			CV.put("description", cat_getset.getDescription());

			rawId = myDataBase.insert("tbl_type", null, CV);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rawId;
	}

	public long Update_Property_Type(Get_Set_PropertyType cat_getset) {
		long rawId = 0;

		try {

			ContentValues CV = new ContentValues();

			CV.put("name", cat_getset.getName());
			CV.put("description", cat_getset.getDescription());

			String wheres = "id=?";
			String IDS = String.valueOf(cat_getset.getId());
			String[] whereArgs = { IDS };

			rawId = myDataBase.update("tbl_type", CV, wheres, whereArgs);
		} catch (Exception e) {
		}
		return rawId;

	}

	/**
	 * Like Select_Newspaper, reads columns 1 and 2 by position, here into id and name.
	 */
	public ArrayList<Get_Set_PropertyType> Select_PropertyType() {
		ArrayList<Get_Set_PropertyType> PropertyList = new ArrayList<Get_Set_PropertyType>();

		Cursor cursor = myDataBase.rawQuery(
				"SELECT * FROM tbl_type",
				null);

		if (cursor.moveToFirst()) {
			do {
				Get_Set_PropertyType bean = new Get_Set_PropertyType();
				bean.setId(cursor.getString(1));
				bean.setName(cursor.getString(2));
				PropertyList.add(bean);

			} while (cursor.moveToNext());

		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return PropertyList;
	}

	// location
	public ArrayList<Get_Set_Category> Select_State() {
		ArrayList<Get_Set_Category> StateList = new ArrayList<Get_Set_Category>();

		Cursor cursor = myDataBase.rawQuery(
				"SELECT * FROM tbl_category where parent = '0' ", null);

		if (cursor.moveToFirst()) {
			do {
				Get_Set_Category bean = new Get_Set_Category();

				bean.setId(cursor.getString(1));
				bean.setName(cursor.getString(2));
				bean.setShortcode(cursor.getString(7));

				StateList.add(bean);

			} while (cursor.moveToNext());

		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return StateList;
	}

	/**
	 * Returns the children of the given parent id, read like Select_State; String.valueOf turns a
	 * null pid into the text "null", which is then matched as a value.
	 */
	public ArrayList<Get_Set_Category> Select_City(String pid) {
		ArrayList<Get_Set_Category> CatList = new ArrayList<Get_Set_Category>();

		Cursor cursor = myDataBase.rawQuery(
				"SELECT * FROM tbl_category where parent = ?",
				new String[] { String.valueOf(pid) });

		if (cursor.moveToFirst()) {
			do {
				Get_Set_Category bean = new Get_Set_Category();
				bean.setId(cursor.getString(1));
				bean.setName(cursor.getString(2));
				bean.setShortcode(cursor.getString(7));
				CatList.add(bean);

			} while (cursor.moveToNext());

		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return CatList;
	}

	/**
	 * Runs the same query and mapping as Select_City, here for the children of the given cid.
	 */
	public ArrayList<Get_Set_Category> Select_Area(String cid) {
		ArrayList<Get_Set_Category> CatList = new ArrayList<Get_Set_Category>();

		Cursor cursor = myDataBase.rawQuery(
				"SELECT * FROM tbl_category where parent = ?",
				new String[] { String.valueOf(cid) });

		if (cursor.moveToFirst()) {
			do {
				Get_Set_Category bean = new Get_Set_Category();

				bean.setId(cursor.getString(1));
				bean.setName(cursor.getString(2));

				bean.setShortcode(cursor.getString(7));

				CatList.add(bean);

			} while (cursor.moveToNext());

		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return CatList;
	}

	/**
	 * Returns nothing, so a rejected row or a printed exception gives the caller no sign of
	 * failure.
	 */
	public void Insert_Favourite(String mPos, String mName, String mPath) {
		try {

			ContentValues CV = new ContentValues();
			CV.put("id", mPos);
			CV.put("property_filename", mName);
			CV.put("property_filepath", mPath);
			myDataBase.insert("tbl_favourite", null, CV);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects column position 2 of every favourite row, in cursor order.
	 */
	public ArrayList<String> Select_Favourite() {
		ArrayList<String> selectFavourite = new ArrayList<String>();
		Cursor cursor = myDataBase.rawQuery(
				"SELECT * FROM tbl_favourite", null);

		if (cursor.moveToFirst()) {
			do {
				String tempNAME = cursor.getString(2);
				selectFavourite.add(tempNAME);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return selectFavourite;
	}

	/**
	 * Collects column position 1 of every favourite row, in the same row order as
	 * Select_Favourite, so the two lists line up index by index.
	 */
	public ArrayList<String> Select_FavouriteID() {
		ArrayList<String> selectFID = new ArrayList<String>();
		Cursor cursor = myDataBase.rawQuery(
				"SELECT * FROM tbl_favourite", null);

		if (cursor.moveToFirst()) {
			do {
				selectFID.add(cursor.getString(1));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return selectFID;
	}

	/**
	 * Returns an open cursor already moved to its first row; the caller owns it and must close it.
	 */
	public Cursor getF_ID() {
		Cursor c = myDataBase.rawQuery("SELECT id FROM tbl_favourite", null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	/**
	 * Returns the number of rows removed, 0 when no favourite has that id.
	 */
	public long Remove_Favourite(int id) {
		String wheres = "id=?";
		String IDS = String.valueOf(id);
		String[] whereArgs = { IDS };

		long l = myDataBase.delete("tbl_favourite", wheres, whereArgs);

		return l;
	}

	public void Insert_Note(String mPos, String mName, String mNotes) {
		try {

			ContentValues CV = new ContentValues();
			CV.put("id", mPos);
			CV.put("imagename", mName);
			CV.put("notes", mNotes);
			myDataBase.insert("tbl_notes", null, CV);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Select_NoteImage, Select_NoteText and Select_NoteID each run the same SELECT * and read
	 * positions 1, 2 and 0, so their lists line up index by index.
	 */
	public ArrayList<String> Select_NoteImage() {
		ArrayList<String> selectNote = new ArrayList<String>();
		Cursor cursor = myDataBase.rawQuery(
				"SELECT * FROM tbl_notes", null);

		if (cursor.moveToFirst()) {
			do {
				selectNote.add(cursor.getString(1));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return selectNote;
	}

	public ArrayList<String> Select_NoteText() {
		ArrayList<String> selectNote = new ArrayList<String>();
		Cursor cursor = myDataBase.rawQuery(
				"SELECT * FROM tbl_notes", null);

		if (cursor.moveToFirst()) {
			do {
				selectNote.add(cursor.getString(2));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return selectNote;
	}

	public ArrayList<String> Select_NoteID() {
		ArrayList<String> selectNote = new ArrayList<String>();
		Cursor cursor = myDataBase.rawQuery(
				"SELECT * FROM tbl_notes", null);

		if (cursor.moveToFirst()) {
			do {
				selectNote.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return selectNote;
	}

	public long Remove_Note(int id) {
		String wheres = "id=?";
		String IDS = String.valueOf(id);
		String[] whereArgs = { IDS };

		long l = myDataBase.delete("tbl_notes", wheres, whereArgs);

		return l;
	}

	/**
	 * Only the notes column is changed; the result is the number of rows whose id matched.
	 */
	public long Update_Note(int id, String notes) {

		ContentValues initialValues = new ContentValues();
		initialValues.put("notes", notes);
		String wheres = "id=?";
		String IDS = String.valueOf(id);
		String[] whereArgs = { IDS };

		long rawId = myDataBase.update("tbl_notes", initialValues, wheres,
				whereArgs);

		return rawId;

	}

	/**
	 * The table name is passed straight through, and every row of that table is deleted.
	 */
	public void delete_allrecords(String tablename) {
		myDataBase.delete(tablename, null, null);

		System.out.println("Deleted table Records of:" + tablename);
	}

	/**
	 * Returns the id of the last matching row, or 0 when none matches; for id "12" with a matching
	 * row the result is 12.
	 */
	public int retrieveFavouriteID(String id) {
		int idfav = 0;
		Cursor cursor = myDataBase.rawQuery(
				"Select id from tbl_favourite where id=?",
				new String[] { String.valueOf(id) });

		if (cursor.moveToFirst()) {
			do {
				idfav = cursor.getInt(0);

			} while (cursor.moveToNext());

		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return idfav;
	}

	/**
	 * Same lookup as retrieveFavouriteID against tbl_notes, giving 0 when the note id is absent.
	 */
	public int retrieveNoteID(String id) {
		int idnote = 0;

		Cursor cursor = myDataBase.rawQuery(
				"Select id from tbl_notes where id=?",
				new String[] { String.valueOf(id) });

		if (cursor.moveToFirst()) {
			do {
				idnote = cursor.getInt(0);

			} while (cursor.moveToNext());

		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return idnote;
	}

	/**
	 * Returns the notes text of the last matching row, or null when no row has that id.
	 */
	public String retrieveNoteText(String id) {
		String text = null;

		Cursor cursor = myDataBase.rawQuery(
				"Select notes from tbl_notes where id=?",
				new String[] { String.valueOf(id) });

		if (cursor.moveToFirst()) {
			do {
				text = cursor.getString(0);

			} while (cursor.moveToNext());

		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return text;
	}

}
