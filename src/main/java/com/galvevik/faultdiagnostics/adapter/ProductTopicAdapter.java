/*
 * Supplies a view pager with one FaultTypeFragment page per product group. Each page gets its
 * product id in a Bundle under the key product_id, and its title is the product type. The page
 * count is read from the list once, in the constructor. getItemPosition returns POSITION_NONE, so
 * the pager rebuilds every page whenever notifyDataSetChanged is called.
 */
package com.galvevik.faultdiagnostics.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galvevik.faultdiagnostics.dto.ProductGroupDTO;
import com.galvevik.faultdiagnostics.ui.FaultTypeFragment;

import java.util.ArrayList;

public class ProductTopicAdapter extends FragmentStatePagerAdapter {
    int pageCount = 0;
    private final ArrayList<ProductGroupDTO> productsArr;
    FaultTypeFragment[] faultTypeFragments;

    public ProductTopicAdapter(FragmentManager fm, ArrayList<ProductGroupDTO> products) {
        super(fm);
        this.productsArr = products;
        // getCount returns only this snapshot, so later additions to or removals from the list are
        // not seen.
        pageCount  = products.size();
        faultTypeFragments = new FaultTypeFragment[pageCount];
    }

    @Override
    public Fragment getItem(int position) {

        Bundle bundle = new Bundle();
        // position must be below the list size, or get throws IndexOutOfBoundsException.
        bundle.putInt("product_id", productsArr.get(position).getProductId());
        Log.d("current position ==", String.valueOf(position));
        Log.d("current productId ==", String.valueOf(productsArr.get(position).getProductId()));
        return FaultTypeFragment.newInstance(bundle);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Intentionally does nothing: pages are not destroyed here
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if (productsArr != null)
            return productsArr.get(position).getProductType();
        else
            return "";

    }

    @Override
    public int getCount() {
        return pageCount;

    }

}
