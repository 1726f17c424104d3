/*
 * Builds a fixed list of goal entries for stats. Each StaDataDTO gets a label formatted from a
 * per-type string resource, a goal type from 1 to 7 and a target number. Entries come in six tiers
 * of seven, one per type, followed by two final entries, 44 in all, kept in the order added. The
 * list is new on each call.
 */
package app.core;

import android.content.Context;

import com.learn.language.dto.StaDataDTO;

import app.res.StringIds;

import java.util.ArrayList;
import java.util.List;

public class StatsDataProvider {
    /**
     * Returns a raw List of StaDataDTO; labels are read from the context's resources on each call.
     */
    public List buildStatsList(Context context) {
        List list = new ArrayList();
        // Types 1 to 5 share one target per tier, 5, 25, 50, 100, 200 and then 500, passed as the
        // single format argument, e.g. type 1 in the second tier gets 25 in both label and target.
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_1), 5), 1, 5));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_2), 5), 2, 5));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_3), 5), 3, 5));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_4), 5), 4, 5));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_5), 5), 5, 5));
        // Type 6 strings take two arguments, "100%" and a count; the count text matches the target
        // in every tier but the last.
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_6), new Object[]{"100%", "1"}), 6, 1));
        // Type 7 follows its own scale, 1, 3, 7, 15, 30 and 60, used as both argument and target.
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_7), new Object[]{1}), 7, 1));
        // Second tier; each later tier repeats the same seven types with larger targets.
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_1), 25), 1, 25));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_2), 25), 2, 25));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_3), 25), 3, 25));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_4), 25), 4, 25));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_5), 25), 5, 25));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_6), new Object[]{"100%", "5"}), 6, 5));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_7), new Object[]{3}), 7, 3));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_1), 50), 1, 50));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_2), 50), 2, 50));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_3), 50), 3, 50));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_4), 50), 4, 50));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_5), 50), 5, 50));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_6), new Object[]{"100%", "10"}), 6, 10));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_7), new Object[]{7}), 7, 7));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_1), 100), 1, 100));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_2), 100), 2, 100));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_3), 100), 3, 100));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_4), 100), 4, 100));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_5), 100), 5, 100));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_6), new Object[]{"100%", "20"}), 6, 20));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_7), new Object[]{15}), 7, 15));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_1), 200), 1, 200));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_2), 200), 2, 200));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_3), 200), 3, 200));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_4), 200), 4, 200));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_5), 200), 5, 200));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_6), new Object[]{"100%", "30"}), 6, 30));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_7), new Object[]{30}), 7, 30));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_1), 500), 1, 500));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_2), 500), 2, 500));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_3), 500), 3, 500));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_4), 500), 4, 500));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_5), 500), 5, 500));
        // In this tier the label says "all" while the target is 39.
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_6), new Object[]{"100%", "all"}), 6, 39));
        list.add(new StaDataDTO(String.format(context.getString(StringIds.stat_goal_type_7), new Object[]{60}), 7, 60));
        // The two final entries use unformatted strings: type 6 with target 90 and type 5 with
        // target 2000.
        list.add(new StaDataDTO(context.getString(StringIds.stat_goal_type_6_final), 6, 90));
        list.add(new StaDataDTO(context.getString(StringIds.stat_goal_type_5_final), 5, 2000));
        return list;
    }
}
