package com.mivorio.dev25188.app24854;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import java.io.File;

final class DatabaseHelper extends SQLiteOpenHelper {
   // Increment if you make structural changes to the DB
   private static final int VERSION = 2;
   private static final String DB_NAME = "rssfeed.db";

   // Entries kept per channel when trimming
   private static final int MAX_ENTRIES_PER_CHANNEL = 100;

   /**
    * Every new helper opens the writable database, running onCreate or onUpgrade first, then trims
    * all channels before returning.
    */
   DatabaseHelper(Context context){
      super(context, DB_NAME, null, VERSION);

      // Trim back each channel to keep it under limit
      trimOldEntries();
   }
   
   /**
    * Deletes only files directly inside the cache directory; File.delete fails on non-empty
    * subdirectories, so they stay.
    */
   private static void clearCacheDir(){
      File file = cacheDir();
      
      if (!file.isDirectory())
         return;
         
      String list[] = file.list();
      for(int i=0; i < list.length; i++) {
         File file1 = new File(file, list[i]);
         file1.delete();
      }
   }
   
   /**
    * The folder of the entries' thumbnail files, named in their _data column.
    */
   static File cacheDir(){
      return new File(Environment.getExternalStorageDirectory() + "/Android/data/com.mivorio.dev25188.app24854/cache");
   }
   
   private void trimOldEntries(){
      SQLiteDatabase db = getWritableDatabase();
      Cursor cursor;
      Cursor cursorDel = null;
      long channelId;
      long count;
      int dataColIdx;
      String data;
      
      // Get each list of channels
      cursor = db.rawQuery("SELECT * FROM rssfeed_channel", null);
      if (cursor != null && cursor.moveToFirst()) {
         do {
            channelId = cursor.getLong(0);
            // A channel is trimmed only above 200 entries, then cut to its 100 newest by pubdate:
            // 250 becomes 100, 180 is left alone.
            SQLiteStatement countStatement = db.compileStatement("SELECT COUNT(*) FROM rssfeed_entry WHERE channel_id=" + channelId);
            count = countStatement.simpleQueryForLong();
            countStatement.close();

            // Only trim once a channel holds more than 200 entries
            if (count > 200) {
               // Trim back the list
               cursorDel = db.rawQuery("SELECT * FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id=" + channelId + " ORDER BY pubdate DESC LIMIT -1 OFFSET " + MAX_ENTRIES_PER_CHANNEL + ")", null);
               // If there's cache data then remove the cache links
               if (cursorDel.moveToFirst()){
                  // Files named in _data are deleted before their rows, since the paths are gone
                  // once the rows are; without _data this is skipped.
                  dataColIdx = cursorDel.getColumnIndex("_data");
                  if (dataColIdx != -1){
                     do{
                        data = cursorDel.getString(dataColIdx);
                        if (data != null) {
                           File file = new File(data);
                           if(file.exists())
                               file.delete();
                        }
                     } while(cursorDel.moveToNext());
                  }
               }
               cursorDel.close();
               
               // Delete the records beyond the limit
               String query = 
                       "DELETE FROM rssfeed_entry WHERE _id in( " + 
                          "SELECT _id FROM rssfeed_entry WHERE channel_id=" + channelId + " ORDER BY pubdate DESC LIMIT -1 OFFSET " + MAX_ENTRIES_PER_CHANNEL + ")";
               // In SQLite LIMIT -1 sets no upper bound, so every row past the first 100 goes; the
               // subquery matches the file cleanup.
               db.execSQL(query);
            }
         } while (cursor.moveToNext());
      }
      
      if (cursor != null)
         cursor.close();

      if (cursorDel != null)
         cursorDel.close();
   }
   
   @Override
   public final void onCreate(SQLiteDatabase db) {
      // Channel title and link are each UNIQUE, so a second channel repeating either fails to
      // insert.
      db.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE,link TEXT UNIQUE,last_update TEXT);");
      
      db.execSQL("CREATE TABLE rssfeed_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER," +                         "title TEXT,description TEXT,summary TEXT,content TEXT,link TEXT," +                         "pubdate TEXT,updated TEXT,author TEXT,thumb TEXT,has_been_read boolean," +                         "media_link TEXT," +                         "_data TEXT);");
   }
   
   @Override
   public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      assert newVersion == VERSION;
      
      // Only 1 to 2 migrates in place, ignoring an SQLException such as an existing media_link
      // column. Any other pair drops both tables, clears cached files and recreates, losing all
      // data.
      if(oldVersion == 1 && newVersion == VERSION) {
         // Upgrade from 1 to 2
         
         try{
            // Add new column for media
            db.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN media_link TEXT");
            
         } catch(SQLException e) {
            // Ignored
         }
      } else {
         // Remove tables
         db.execSQL("DROP TABLE IF EXISTS rssfeed_channel");
         db.execSQL("DROP TABLE IF EXISTS rssfeed_entry");
         
         // Make sure cache dir is cleaned up
         clearCacheDir();
           
         // Create tables again
         onCreate(db);
      }
   }
}
