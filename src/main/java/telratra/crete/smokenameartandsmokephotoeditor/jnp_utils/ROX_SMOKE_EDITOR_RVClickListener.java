/*
 * Callback that receives the position of a clicked list item.
 */
package telratra.crete.smokenameartandsmokephotoeditor.jnp_utils;

public interface ROX_SMOKE_EDITOR_RVClickListener {

    void onItemClick(int position);
}
