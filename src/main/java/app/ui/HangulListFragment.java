/*
 * Shows a four-column grid of Hangul letters for the type given to newInstance and passes each
 * tapped letter to a HangulListener. The listener is either set through setListener or taken from
 * the host activity in onAttach when the activity implements the interface. onViewCreated builds
 * the grid and then calls onPostSetup, an empty hook that subclasses can override.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.learn.language.dto.HangulDTO;

import app.res.LayoutIds;
import app.res.ViewIds;

import app.adapter.HangulAdapter;
import app.language.alphabet.HangulAlphabet;

import java.util.ArrayList;

public class HangulListFragment extends Fragment implements HangulAdapter.HangulClickListener {

    /**
     * Stays null until it is set or attached; clicks are ignored while it is null.
     */
    private HangulListener listener;
    /**
     * Chooses the letter set that HangulAlphabet returns; it stays 0 when the fragment has no
     * arguments.
     */
    private int fragmentType;

    public HangulListFragment() { }

    public static HangulListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        HangulListFragment fragment = new HangulListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onHangulClick(HangulDTO hangul) {
        if (listener != null) {
            listener.onHangulPicked(hangul);
        }
    }

    /**
     * A fragment that the pager restores after a recreation was not made by its adapter, so it
     * takes the activity as its listener here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener set earlier through setListener is replaced only when the activity implements
        // the interface.
        if (context instanceof HangulListener) listener = (HangulListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            fragmentType = args.getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.hangulList, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler();
        onPostSetup();
    }

    public void setupRecycler() {
        RecyclerView rv = requireView().findViewById(ViewIds.recyclerView);
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false));
        // Relies on onCreate having already read fragmentType; each setup builds a new
        // HangulAlphabet and a new adapter.
        ArrayList<HangulDTO> items = new HangulAlphabet().getAlphabet(fragmentType);
        HangulAdapter adapter = new HangulAdapter(items);
        adapter.setListener(this);
        rv.setAdapter(adapter);
    }

    /**
     * Runs right after the grid is set up; it does nothing here.
     */
    public void onPostSetup() {}

    public void setListener(HangulListener listener) { this.listener = listener; }

    public interface HangulListener {
        void onHangulPicked(HangulDTO hangul);
    }
}
