/*
 * Shows stores in a RecyclerView ordered by distance from the device. The stores come from the
 * arguments in onCreate, and onActivityCreated works out each store's distance from the current
 * location, sorts ascending and hands the sorted list to a StoreAdapter. Clicking a store opens
 * StoreActivity with the store and its retailer. setStores changes the same list later and
 * refreshes the adapter.
 */
package it.evsaria.android.fragments.stores;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import io.reactivex.Observable;

import it.evsaria.android.R;
import it.evsaria.android.activities.StoreActivity;
import it.evsaria.android.adapters.StoreAdapter;
import it.evsaria.android.fragments.BaseFragment;
import it.evsaria.android.manager.LocationManager;
import it.evsaria.android.models.v2.Location;
import it.evsaria.android.models.v2.Store;

import java.util.ArrayList;

public class StoresListFragment extends BaseFragment implements StoresInjectorInterface {

    private static final String ARG_STORES = "stores";

    public static final String TAG = StoresListFragment.class.getSimpleName();

    @BindView(R.id.rv)
    RecyclerView rv;

    private StoreAdapter adapter;
    private ArrayList<Store> stores;

    public static StoresListFragment newInstance(ArrayList<Store> stores) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_STORES, stores);
        StoresListFragment fragment = new StoresListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //aggiungo la lista di negozi
        stores = getArguments().getParcelableArrayList(ARG_STORES);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_list, container, false);

        bind(view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        //Sorto per distanza
        Location location = LocationManager.getCurrentLocation(getActivity());

        //Ricalcolo la distanza
        stores = new ArrayList<>(Observable.fromIterable(stores)
                .flatMap(item -> {
                    item.calculateDistance(location);
                    return Observable.just(item);
                })
                .toSortedList((o1, o2) -> o1.getCalculatedDistance().compareTo(o2.getCalculatedDistance()))
                .blockingGet());

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The sorted list goes to the adapter along with a click handler and a second read of the
        // current location.
        adapter = new StoreAdapter(stores, store -> {
            Intent intent = new Intent(getActivity(), StoreActivity.class);
            intent.putExtra("retailer", store.getRetailer());
            intent.putExtra("store", store);
            startActivity(intent);
        }, LocationManager.getCurrentLocation(getActivity()));

        rv.setAdapter(adapter);
    }

    @Override
    public void setStores(ArrayList<Store> stores, boolean removeOld) {
        if (removeOld) {
            this.stores.clear();
        }

        this.stores.addAll(stores);
        adapter.notifyDataSetChanged();
    }
}
