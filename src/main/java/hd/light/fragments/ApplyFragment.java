package hd.light.fragments;

import hd.light.util.LauncherUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The launcher list when the default home app is one of them: that launcher comes first.
 */
public class ApplyFragment extends LauncherFragment {

    @Override
    List<Integer> order(String[] packages) {
        List<Integer> order = super.order(packages);
        int defaultLauncher = Arrays.asList(packages).indexOf(LauncherUtils.getDefaultLauncher(getActivity()));
        if (defaultLauncher > 0) {
            order.remove(Integer.valueOf(defaultLauncher));
            order.add(0, defaultLauncher);
        }
        return order;
    }
}
