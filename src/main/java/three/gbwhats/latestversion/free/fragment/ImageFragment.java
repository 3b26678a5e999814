/*
 * Shows one image whose location string comes from the fragment's arguments. newInstance stores
 * the string under "image"; onCreateView inflates the layout, starts a Glide load into photo_view
 * and tags the root view with the same string.
 */
package three.gbwhats.latestversion.free.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import three.gbwhats.latestversion.free.R;

public class ImageFragment extends Fragment {
    private void loadImage(View view) {
        // Glide first shows a thumbnail at a tenth of the full size and then cross-fades to the
        // full image; the request follows this fragment's lifecycle.
        Glide.with(this).load(getArguments().getString("image")).transition(DrawableTransitionOptions.withCrossFade()).thumbnail(0.1f).into((ImageView) view.findViewById(R.id.photo_view));
    }

    public static ImageFragment newInstance(String image) {
        ImageFragment imageFragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("image", image);
        imageFragment.setArguments(bundle);
        return imageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.gbv_item_image, viewGroup, false);
        loadImage(view);
        view.setTag(getArguments().getString("image"));
        return view;
    }
}
