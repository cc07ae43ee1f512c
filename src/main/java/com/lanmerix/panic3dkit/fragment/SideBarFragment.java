package com.lanmerix.panic3dkit.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lanmerix.codebase.databinding.FragmentP3dkSidebarBinding;
import com.lanmerix.panic3dkit.P3DKSidebarActivity;

/**
 * The right-hand sidebar of the 3D viewers (P3DKSidebarActivity), shown in their drawer layout:
 * a page title, the marker-size button, a widget column and a bottom frame. The feature sidebars
 * extend it and fill it.
 */
public class SideBarFragment extends Fragment {

    protected FragmentP3dkSidebarBinding binding;
    private DrawerLayout drawerLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentP3dkSidebarBinding.inflate(inflater, container, false);
        binding.buttonClose.setOnClickListener(v -> close());
        binding.ibMarkerSettings.setOnClickListener(v -> ((P3DKSidebarActivity) getActivity()).showMarkerSizeDialog());
        return binding.getRoot();
    }

    /**
     * The drawer layout this sidebar is a drawer of. Call it before open and close.
     */
    public void setUp(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    public void open() {
        drawerLayout.openDrawer(GravityCompat.END);
    }

    public void close() {
        drawerLayout.closeDrawer(GravityCompat.END);
    }

    /**
     * A scene has been built: its sidebar starts at the top.
     */
    public void onFinishBuildingScene() {
        binding.rootScrollView.scrollTo(0, 0);
    }
}
