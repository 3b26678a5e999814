/*
 * Abstract RecyclerView adapter that only carries a static, shared array of names.
 */
package three.gbwhats.latestversion.free.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LabelsAdapter extends RecyclerView.Adapter {


  public static String[] names;

}
