// Stand-in for the support library's android.support.v7.app.MediaRouteActionProvider
// (mediarouter-v7 is not served by any registry here): the menu's Cast button, used as
// app:actionProviderClass. Its view is a button; a tap lists the routes matching the selector
// (other than the phone itself) and selecting one calls MediaRouter.selectRoute; while such a
// route is selected, the tap offers to stop casting, which unselects it.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ActionProvider;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * Item visibility is left alone, so the menu shows the button even when no route matches; the
 * library's provider hides its item then.
 */
public class MediaRouteActionProvider extends ActionProvider {
	private final MediaRouter router;
	private MediaRouteSelector selector = MediaRouteSelector.EMPTY;
	private Button button;

	public MediaRouteActionProvider(Context context) {
		super(context);
		router = MediaRouter.getInstance(context);
	}

	public void setRouteSelector(MediaRouteSelector selector) {
		if (selector == null)
			throw new IllegalArgumentException("selector must not be null");
		this.selector = selector;
		refresh();
	}

	@Override
	public View onCreateActionView() {
		// A plain Button labelled by refresh, not the library's MediaRouteButton, which opens its
		// own chooser and controller dialogs.
		button = new Button(getContext());
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDialog(view.getContext());
			}
		});
		refresh();
		return button;
	}

	// Tapped in the overflow menu, where no button shows.
	@Override
	public boolean onPerformDefaultAction() {
		showDialog(getContext());
		return true;
	}

	private void refresh() {
		if (button == null)
			return;
		MediaRouter.RouteInfo selected = router.getSelectedRoute();
		boolean casting = !selected.isDefault() && selected.matchesSelector(selector);
		button.setText(casting ? "Casting" : "Cast");
	}

	private void showDialog(Context context) {
		final MediaRouter.RouteInfo selected = router.getSelectedRoute();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (!selected.isDefault() && selected.matchesSelector(selector)) {
			builder.setTitle(selected.getName())
					.setPositiveButton("Stop casting", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							router.unselect(MediaRouter.UNSELECT_REASON_STOPPED);
							refresh();
						}
					});
		} else {
			final List<MediaRouter.RouteInfo> routes = new ArrayList<MediaRouter.RouteInfo>();
			for (MediaRouter.RouteInfo route : router.getRoutes()) {
				if (!route.isDefault() && route.matchesSelector(selector))
					routes.add(route);
			}
			builder.setTitle("Cast to");
			if (routes.isEmpty()) {
				builder.setMessage("No devices found");
			} else {
				String[] names = new String[routes.size()];
				for (int i = 0; i < names.length; i++)
					names[i] = routes.get(i).getName();
				builder.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						router.selectRoute(routes.get(which));
						refresh();
					}
				});
			}
		}
		builder.setNegativeButton(android.R.string.cancel, null).show();
	}
}
