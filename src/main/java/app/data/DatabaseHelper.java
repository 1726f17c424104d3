package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.learn.language.dto.CategoryDTO;
import com.learn.language.dto.DetailDTO;
import com.learn.language.dto.StaDTO;
import com.learn.language.dto.SubCategoryDTO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's one database. On first use onCreate runs the script in assets/words.sql, which holds
 * the schema and the sample words. A failed query throws; callers decide what to deliver.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "words.db";
    private static final String SCRIPT = "words.sql";
    private static final List<String> PRACTICE_MODES = Arrays.asList("listening", "speaking", "reading", "writing");

    // Both selects give the columns in DetailDTO order; an example takes its word's lesson and favourite.
    private static final String WORDS = "SELECT w.id, w.subId, s.cateId, w.russian, w.english, w.spanish, w.pinyin,"
            + " w.audio, w.isRead, w.favorite FROM word w JOIN subcategory s ON w.subId = s.subId";
    private static final String EXAMPLES = "SELECT e.id, w.subId, s.cateId, e.russian, e.english, e.spanish, e.pinyin,"
            + " e.audio, e.isRead, w.favorite FROM example e JOIN word w ON e.wordId = w.id"
            + " JOIN subcategory s ON w.subId = s.subId";

    private final Context context;
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    /**
     * Statements are one a line; lines starting with "--" are comments.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(SCRIPT), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty() && !line.startsWith("--")) {
                    db.execSQL(line);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + SCRIPT, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void createDatabase() {
        getWritableDatabase();
    }

    public void openDatabase() {
        database = getWritableDatabase();
    }

    public void closeDatabase() {
        close();
        database = null;
    }

    public ArrayList getCategories() {
        ArrayList<CategoryDTO> list = new ArrayList<>();
        try (Cursor c = database.rawQuery("SELECT cateId, russian, english, spanish FROM category ORDER BY cateId", null)) {
            while (c.moveToNext()) {
                CategoryDTO dto = new CategoryDTO();
                dto.cateId = c.getInt(0);
                dto.russian = c.getString(1);
                dto.english = c.getString(2);
                dto.spanish = c.getString(3);
                list.add(dto);
            }
        }
        return list;
    }

    /**
     * percent is the lesson's read counter, total its number of words.
     */
    public ArrayList getSubCategories(int cateId) {
        ArrayList<SubCategoryDTO> list = new ArrayList<>();
        try (Cursor c = database.rawQuery("SELECT s.subId, s.cateId, s.russian, s.english, s.spanish, s.readCount,"
                + " (SELECT COUNT(*) FROM word w WHERE w.subId = s.subId) FROM subcategory s WHERE s.cateId = ?"
                + " ORDER BY s.subId", args(cateId))) {
            while (c.moveToNext()) {
                SubCategoryDTO dto = new SubCategoryDTO();
                dto.subId = c.getInt(0);
                dto.cateId = c.getInt(1);
                dto.russian = c.getString(2);
                dto.english = c.getString(3);
                dto.spanish = c.getString(4);
                dto.readCount = c.getInt(5);
                dto.total = c.getInt(6);
                list.add(dto);
            }
        }
        return list;
    }

    /**
     * subId -1 gives the words of all lessons.
     */
    public ArrayList getQuizPhrases(int subId) {
        if (subId == -1) {
            return details(WORDS + " ORDER BY w.id", null);
        }
        return details(WORDS + " WHERE w.subId = ? ORDER BY w.id", args(subId));
    }

    public ArrayList getFavorites() {
        return details(WORDS + " WHERE w.favorite = 1 ORDER BY w.id", null);
    }

    /**
     * The words of the lessons in a comma list of subIds.
     */
    public ArrayList getPhrasesOfSubCategories(String subIds) {
        String[] ids = splitIds(subIds);
        return details(WORDS + " WHERE w.subId IN (" + placeholders(ids.length) + ") ORDER BY w.id", ids);
    }

    /**
     * The example sentences of the words in a comma list of word ids.
     */
    public ArrayList getExamplesOfWords(String wordIds) {
        String[] ids = splitIds(wordIds);
        return details(EXAMPLES + " WHERE e.wordId IN (" + placeholders(ids.length) + ") ORDER BY e.id", ids);
    }

    public ArrayList searchInCategory(int cateId, String query) {
        String like = "%" + query + "%";
        return details(WORDS + " WHERE s.cateId = ? AND (w.russian LIKE ? OR w.english LIKE ? OR w.spanish LIKE ?"
                + " OR w.pinyin LIKE ?) ORDER BY w.id", new String[]{String.valueOf(cateId), like, like, like, like});
    }

    /**
     * One StaDTO with the totals over all lessons; percent counts the lessons read to the end.
     */
    public ArrayList getTotals() {
        ArrayList<StaDTO> list = new ArrayList<>();
        try (Cursor c = database.rawQuery("SELECT SUM(listening), SUM(speaking), SUM(reading), SUM(writing), SUM(mistake),"
                + " SUM(readCount >= (SELECT COUNT(*) FROM word w WHERE w.subId = s.subId)) FROM subcategory s", null)) {
            c.moveToFirst();
            StaDTO dto = new StaDTO();
            dto.listening = c.getInt(0);
            dto.speaking = c.getInt(1);
            dto.reading = c.getInt(2);
            dto.writing = c.getInt(3);
            dto.mistake = c.getInt(4);
            dto.percent = c.getInt(5);
            list.add(dto);
        }
        return list;
    }

    /**
     * The example sentences of the words of the lessons in a comma list of subIds.
     */
    public ArrayList getExamplesOfSubCategories(String subIds) {
        String[] ids = splitIds(subIds);
        return details(EXAMPLES + " WHERE w.subId IN (" + placeholders(ids.length) + ") ORDER BY e.id", ids);
    }

    /**
     * Mode "korean" marks a word, "example" an example sentence.
     */
    public void updateReadState(int isRead, int id, String mode) {
        String table = "example".equals(mode) ? "example" : "word";
        database.execSQL("UPDATE " + table + " SET isRead = ? WHERE id = ?", new Object[]{isRead, id});
    }

    /**
     * Adds count to the lesson's word read counter (mode "korean") or example read counter ("example").
     */
    public void updateSubjectProgress(String mode, int count, int subId) {
        String column = "example".equals(mode) ? "exampleCount" : "readCount";
        database.execSQL("UPDATE subcategory SET " + column + " = " + column + " + ? WHERE subId = ?",
                new Object[]{count, subId});
    }

    public void updateFavorite(int favorite, int wordId) {
        database.execSQL("UPDATE word SET favorite = ? WHERE id = ?", new Object[]{favorite, wordId});
    }

    /**
     * Stores point as the mode's points of the lesson; a negative mistake leaves the lesson's
     * counter of sessions without a mistake as it is.
     */
    public void saveProgress(String mode, int point, int subId, int mistake) {
        if (!PRACTICE_MODES.contains(mode)) {
            throw new IllegalArgumentException("Unknown practice mode " + mode);
        }
        ContentValues values = new ContentValues();
        values.put(mode, point);
        if (mistake >= 0) {
            values.put("mistake", mistake);
        }
        database.update("subcategory", values, "subId = ?", args(subId));
    }

    /**
     * The lesson's points per mode and its mistake counter; all 0 for an unknown lesson.
     */
    public StaDTO getProgress(int subId) {
        StaDTO dto = new StaDTO();
        try (Cursor c = database.rawQuery("SELECT listening, speaking, reading, writing, mistake FROM subcategory"
                + " WHERE subId = ?", args(subId))) {
            if (c.moveToFirst()) {
                dto.listening = c.getInt(0);
                dto.speaking = c.getInt(1);
                dto.reading = c.getInt(2);
                dto.writing = c.getInt(3);
                dto.mistake = c.getInt(4);
            }
        }
        return dto;
    }

    /**
     * The lesson's title in "russian", "english" or "spanish"; any other language gives English.
     * null when there is no such lesson.
     */
    public String getSubCategoryTitle(int subId, String language) {
        try (Cursor c = database.rawQuery("SELECT russian, english, spanish FROM subcategory WHERE subId = ?", args(subId))) {
            if (!c.moveToFirst()) {
                return null;
            }
            if ("russian".equals(language)) {
                return c.getString(0);
            }
            return c.getString("spanish".equals(language) ? 2 : 1);
        }
    }

    private ArrayList details(String sql, String[] selectionArgs) {
        ArrayList<DetailDTO> list = new ArrayList<>();
        try (Cursor c = database.rawQuery(sql, selectionArgs)) {
            while (c.moveToNext()) {
                DetailDTO dto = new DetailDTO();
                dto.id = c.getInt(0);
                dto.subId = c.getInt(1);
                dto.cateId = c.getInt(2);
                dto.russian = c.getString(3);
                dto.english = c.getString(4);
                dto.spanish = c.getString(5);
                dto.pinyin = c.getString(6);
                dto.audio = c.getString(7);
                dto.isRead = c.getInt(8);
                dto.favorite = c.getInt(9);
                list.add(dto);
            }
        }
        return list;
    }

    private static String[] args(int value) {
        return new String[]{String.valueOf(value)};
    }

    /**
     * The ids of a comma list such as "3,7,9"; blank entries are left out.
     */
    private static String[] splitIds(String idList) {
        ArrayList<String> ids = new ArrayList<>();
        for (String id : idList.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids.toArray(new String[0]);
    }

    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }
}
