/*
 * Shows one category: a toolbar with its translated name, its image, and a horizontal list of its
 * subcategories that loads asynchronously, plus menu entries that open the practice or quiz
 * screens for all loaded subcategories. onCreate reads the arguments that newInstance stored.
 * onViewCreated sets up the toolbar and views and then requests the data, which comes back through
 * onResults to fill the adapter and the count. Tapping a subcategory opens the lesson screen
 * unless the category is locked for non-premium users, and onDestroyView drops the list and
 * detaches the adapter.
 */
package app.ui;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.learn.language.LessonActivity;
import com.learn.language.PracticeActivity;
import com.learn.language.QuizActivity1;
import com.learn.language.dto.CategoryDTO;
import com.learn.language.dto.SubCategoryDTO;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.StringIds;
import app.res.ViewIds;

import app.adapter.SubCategoryAdapter;
import app.core.AppPrefs;
import app.core.AppUtils;
import app.core.ResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CategoryFragment extends Fragment implements ResultListener, SubCategoryAdapter.SubCategoryClickListener {
    private RecyclerView recyclerView;
    private TextView countView;
    private List<SubCategoryDTO> subCategories;
    private String categoryName;
    private CategoryDTO category;
    private int imageRes;
    private AppPrefs prefs;

    /**
     * Joins every loaded subcategory id into one comma-separated string and passes it, with the
     * category name, to the chosen activity; ids 3, 7 and 9 give "3,7,9". Nothing starts before
     * onResults has delivered a non-empty list.
     */
    private void startActivityFor(Class<?> cls) {
        if (subCategories != null && subCategories.size() > 0) {
            StringBuilder ids = new StringBuilder();
            for (SubCategoryDTO sub : subCategories) {
                ids.append(sub.subId).append(",");
            }
            // Removes the trailing comma the loop leaves; this works only because the size check
            // ensures at least one id was appended.
            ids.deleteCharAt(ids.length() - 1);

            Intent intent = new Intent(getActivity(), cls);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ids", ids.toString());
            intent.putExtra("cateName", categoryName);
            startActivity(intent);
        }
    }

    private static void goBack(AppCompatActivity activity, View view) {
        activity.onBackPressed();
    }

    /**
     * The category travels as a Serializable and the image as a resource id; onCreate reads both
     * back under the keys "item" and "image".
     */
    public static CategoryFragment newInstance(CategoryDTO item, int image) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        args.putInt("image", image);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResults(ArrayList results) {
        // A null or empty result leaves the adapter, the list and the count as they were.
        if (results != null && results.size() > 0) {
            // The received list becomes the subcategory list that startActivityFor and
            // onDestroyView work on.
            subCategories = results;
            SubCategoryAdapter adapter = new SubCategoryAdapter(subCategories);
            adapter.setLanguage(prefs.getLangueList());
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);

            // Shows the size in parentheses, so 12 items give "(12)".
            countView.setText(String.format(Locale.getDefault(), "(%d)", subCategories.size()));
            countView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSubCategoryClick(SubCategoryDTO subItem) {
        // Categories with id 20 or above are locked unless the user is premium or AppUtils reports
        // full access; categories with lower ids always open.
        if (!prefs.isPremium() && category.cateId >= 20 && !AppUtils.hasFullAccess(requireActivity())) {
            Toast.makeText(getActivity(), getString(StringIds.premiumRequired), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getContext(), LessonActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            int mappedSubId = subItem.subId;
            // in category 5, id 39 maps to 42 and ids 40-42 move down by one
            if (subItem.cateId == 5 && mappedSubId >= 39) {
                // For example, 39 becomes 42, 40 becomes 39 and 42 becomes 41; ids above 42 pass
                // through unchanged.
                if (mappedSubId == 39) {
                    mappedSubId += 3;
                } else if (mappedSubId <= 42) {
                    mappedSubId -= 1;
                }
            }
            intent.putExtra("subId", mappedSubId);
            intent.putExtra("title", AppUtils.getWordText(prefs.getLangueList(), subItem, true));
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the menu callbacks below would not run, and the practice and quiz
        // entries would not appear.
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            category = (CategoryDTO) bundle.getSerializable("item");
            imageRes = bundle.getInt("image");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.categoryMenu, menu);
        // The search entry from the inflated menu is hidden on this screen.
        menu.findItem(ViewIds.menuSearch).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.categoryLayout, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the list, then removes the adapter's click listener and the adapter itself, so
        // neither keeps a reference back to this fragment once its view is gone.
        if (subCategories != null) {
            subCategories.clear();
            subCategories = null;
        }
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            SubCategoryAdapter adapter = (SubCategoryAdapter) recyclerView.getAdapter();
            if (adapter != null) {
                adapter.setListener(null);
            }
            recyclerView.setAdapter(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == ViewIds.menuPractice) {
            startActivityFor(PracticeActivity.class);
        } else if (id == ViewIds.menuQuiz) {
            startActivityFor(QuizActivity1.class);
        }
        // Practice and quiz start their activity without consuming the event; the superclass
        // result is returned for every item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupToolbar(view);
    }

    public void setupToolbar(View view) {
        AppBarLayout appBarLayout = view.findViewById(ViewIds.appBar);
        appBarLayout.setBackgroundColor(AppUtils.getColor(getActivity(), ColorIds.primaryColor));
        // Top padding equal to the status bar height keeps the app bar content below the status
        // bar.
        appBarLayout.setPadding(0, AppUtils.getDimensionByName(requireActivity(), "status_bar_height"), 0, 0);

        Toolbar toolbar = view.findViewById(ViewIds.toolbar);
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        // When the activity is missing or finishing, all of the setup below is skipped, including
        // the data load; prefs, recyclerView and categoryName are then never set.
        if (activity != null && !activity.isFinishing()) {
            activity.setSupportActionBar(toolbar);
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
            }

            toolbar.setNavigationOnClickListener(v -> goBack(activity, v));

            // prefs is assigned here rather than in onCreate, and onResults and onSubCategoryClick
            // both read it, so both depend on this branch having run.
            prefs = AppPrefs.getInstance(getActivity());
            recyclerView = view.findViewById(ViewIds.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

            TextView titleView = view.findViewById(ViewIds.titleView);
            countView = view.findViewById(ViewIds.countView);

            categoryName = AppUtils.getWordText(prefs.getLangueList(), category, true);
            titleView.setText(categoryName.toUpperCase());

            // The cast below requires the image background to be a GradientDrawable; its fill is
            // set to a fixed color.
            ImageView imageView = view.findViewById(ViewIds.categoryImage);
            imageView.setImageResource(imageRes);
            ((GradientDrawable) imageView.getBackground()).setColor(0xFF47BA04);

            loadSubCategories();
        }
    }

    /**
     * Passes the constant 2 and this category's id to AppUtils.loadData, with this fragment as the
     * listener that later receives onResults.
     */
    public void loadSubCategories() {
        AppUtils.loadData(requireActivity(), this, 2, category.cateId);
    }
}
