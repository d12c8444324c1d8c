/*
 * Drives MainMenuBlockActivity through Launch and checks the tile grid, the extras that each kind
 * of tile sends, and the Exit extra. home is also the starting screen of ListArticlesActivityTest.
 */
package com.info.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.info.database.InfoDataSource;
import com.info.entity.Post;
import com.reportr.futbolmx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuBlockActivityTest {

	/**
	 * Opens the home activity by an explicit intent rather than the launcher intent that
	 * Launch.start uses.
	 */
	static Activity home() throws Exception {
		return Launch.open(new Intent(RuntimeEnvironment.getApplication(), MainMenuBlockActivity.class));
	}

	/**
	 * Thirty tiles in ten rows of three. Every background is a square bitmap one third of the
	 * screen width, by integer division: a width of 320 gives 106 by 106.
	 */
	@Test
	public void showsThirtyTilesThreeToARowWithTheirImages() throws Exception {
		Activity home = home();
		TableLayout table = home.findViewById(R.id.table_view);
		int side = home.getResources().getDisplayMetrics().widthPixels / 3;
		List<String> labels = new ArrayList<String>();
		assertEquals(10, table.getChildCount());
		for (int row = 0; row < 10; row++) {
			ViewGroup tiles = (ViewGroup) table.getChildAt(row);
			assertEquals(3, tiles.getChildCount());
			for (int column = 0; column < 3; column++) {
				// Each cell is a group whose first child is the tile's TextView.
				TextView tile = (TextView) ((ViewGroup) tiles.getChildAt(column)).getChildAt(0);
				labels.add(tile.getText().toString());
				Bitmap background = ((BitmapDrawable) tile.getBackground()).getBitmap();
				assertEquals(side, background.getWidth());
				assertEquals(side, background.getHeight());
			}
		}
		assertEquals(Arrays.asList("Liga MX", "Selección Nacional", "FiFa", "Resultados",
				"Clasificaciones", "Club América - Águilas", "Atlas - Rojinegros",
				"Cruz Azul - Máquina", "Guadalajara - Chivas", "Chiapas - Jaguares",
				"León - Panzas Verdes", "Leones Negros", "Monterrey - Rayados",
				"Morelia - Monarcas", "Pachuca - Tuzos", "Puebla - Franja", "Pumas - UNAM",
				"Querétaro - Gallos Blancos", "Santos Laguna - Guerreros", "UANL - Tigres",
				"Toluca - Diablos Rojos", "Tijuana - Xoloitzcuintles",
				"Tiburones Rojos - Veracruz", "Copa Sudamérica", "Copa MX", "Copa Libertadores",
				"Copa America", "CONMEBOL", "FÚTBOL Europa", "Champion's League / UEFA"), labels);
		// The last tile's first pixel must equal that of the decoded championsleagueetuefa image,
		// which ties the tile to its picture.
		TextView last = (TextView) ((ViewGroup) ((ViewGroup) table.getChildAt(9)).getChildAt(2)).getChildAt(0);
		assertEquals(BitmapFactory.decodeResource(home.getResources(), R.drawable.championsleagueetuefa)
				.getPixel(0, 0), ((BitmapDrawable) last.getBackground()).getBitmap().getPixel(0, 0));
	}

	/**
	 * The first tap after storing is discarded. The second must still list each stored post once,
	 * so one tap's posts must not pile up on the next. The order follows the feeds, not the
	 * storing: feed 0's a and b come before feed 2's c, though c was stored first.
	 */
	@Test
	@SuppressWarnings("unchecked")
	public void newsTileSendsItsFeedsAndTheirStoredPostsOnce() throws Exception {
		Activity home = home();
		Intent first = Launch.tap(home, "Liga MX");
		assertEquals(ListArticlesActivity.class.getName(), first.getComponent().getClassName());
		assertEquals(R.drawable.general, first.getIntExtra("defaultImage", 0));
		assertEquals("", first.getStringExtra("category"));
		List<String> feeds = first.getStringArrayListExtra("FluxRss");
		assertEquals(4, feeds.size());
		assertTrue(feeds.get(0).contains("futbol-mexicano.rss"));
		assertTrue(feeds.get(3).contains("www.ultra.com.mx"));

		InfoDataSource data = new InfoDataSource(home);
		data.open();
		data.replacePostsFromRssFeed(feeds.get(2), Arrays.asList(new Post("c", "l", "d")));
		data.replacePostsFromRssFeed(feeds.get(0), Arrays.asList(new Post("a", "l", "d"),
				new Post("b", "l", "d")));
		data.close();
		Launch.tap(home, "Liga MX");
		List<String> titles = new ArrayList<String>();
		for (Post post : (List<Post>) Launch.tap(home, "Liga MX").getSerializableExtra("Posts")) {
			titles.add(post.GetTitle());
		}
		assertEquals(Arrays.asList("a", "b", "c"), titles);
		// Every feed of the Tijuana tile must belong to that team.
		for (String feed : Launch.tap(home, "Tijuana - Xoloitzcuintles").getStringArrayListExtra("FluxRss")) {
			assertTrue(feed, feed.contains("tijuana"));
		}
	}

	/**
	 * A site tile sends Mode "Site" with an empty category, and the page loads its URL with
	 * loadUrl.
	 */
	@Test
	public void siteTileOpensItsPage() throws Exception {
		Intent intent = Launch.tap(home(), "Resultados");
		assertEquals("Site", intent.getStringExtra("Mode"));
		assertEquals("", intent.getStringExtra("category"));
		Activity site = Launch.open(intent);
		WebView web = (WebView) ((ViewGroup) site.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://static-televisadeportes.esmas.com/sportsdata/futbol/mobile/stats/jornadas.html",
				shadowOf(web).getLastLoadedUrl());
	}

	/**
	 * Menu item 1 finishes the home screen. An intent with Exit set finishes a newly opened home
	 * screen too.
	 */
	@Test
	public void exitFinishesTheHomeScreen() throws Exception {
		Activity home = home();
		shadowOf(home).clickMenuItem(1);
		assertTrue(home.isFinishing());
		assertTrue(Launch.open(new Intent(home, MainMenuBlockActivity.class).putExtra("Exit", true))
				.isFinishing());
	}
}
