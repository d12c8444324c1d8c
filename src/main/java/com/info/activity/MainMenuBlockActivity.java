/*
 * Builds the app's home screen as a grid of square image tiles, three per table row, each standing
 * for either a news category or a web page. onCreate creates every block, attaches its feed URLs,
 * and lays the blocks out in list order. Clicking a category tile reads that category's stored
 * posts from the local database and opens ListArticlesActivity. Clicking a page tile opens
 * ArticleActivity in site mode. onCreate also requests one interstitial ad, and Analytics tracking
 * is started and stopped with the activity's visible lifetime.
 */
package com.info.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.info.database.InfoDataSource;
import com.info.entity.AbstractBlock;
import com.info.entity.MenuBlock;
import com.info.entity.SiteBlock;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;
import com.reportr.futbolmx.R;

import java.util.ArrayList;
import java.util.List;

public class MainMenuBlockActivity extends Activity {

	ListView lv1;
	/**
	 * Built with the activity as context; it is opened and closed around each single feed query in
	 * the tile click handler rather than kept open for the activity's life.
	 */
	InfoDataSource datasource = new InfoDataSource(this);
	ProgressDialog ShowProgress;

	/**
	 * NewApi is suppressed because Display.getSize is reached only behind the SDK version check
	 * below. onCreate does all setup once: screen width, tile list, grid rows, click handling and
	 * the ad request.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// When the launching intent carries the boolean extra Exit set to true, finish() is
		// requested; the default false keeps the screen open.
		if (getIntent().getBooleanExtra("Exit", false)) {
			finish();
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		Display display = getWindowManager().getDefaultDisplay();
		int width;

		// getSize exists from API 13 (HONEYCOMB_MR2); older devices fall back to the deprecated
		// getWidth. The width in pixels sets every tile's size.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			width = size.x;
		} else {
			width = display.getWidth();
		}

		TableLayout table = (TableLayout) findViewById(R.id.table_view);

		// All three columns stretch so that the row's spare width is shared among the three tiles.
		table.setColumnStretchable(0, true);
		table.setColumnStretchable(1, true);
		table.setColumnStretchable(2, true);
		table.setBackgroundColor(Color.BLACK);

		// Screen density cast to int, so it is truncated: 1.5 gives 1 pixel, 2.0 gives 2, and 0.75
		// gives 0, which means no gap between tiles.
		int oneDip = (int) (getResources().getDisplayMetrics().density);

		// Tiles appear in the order blocks are added to this list, reading left to right, then top
		// to bottom.
		List<AbstractBlock> lstMenuBrick = new ArrayList<AbstractBlock>();

		// MenuBlock tiles carry feed URLs; clicking one lists stored posts from those feeds.
		MenuBlock general = new MenuBlock("", R.drawable.general, "Liga MX");
		MenuBlock equipenacionales = new MenuBlock("", R.drawable.selecnat,
				"Selección Nacional");
		MenuBlock deportivos = new MenuBlock("", R.drawable.fifa, "FiFa");

		// SiteBlock tiles carry one page URL instead of feeds, and are opened directly in
		// ArticleActivity.
		SiteBlock resultados = new SiteBlock(
				"",
				R.drawable.resultados,
				"Resultados",
				"http://static-televisadeportes.esmas.com/sportsdata/futbol/mobile/stats/jornadas.html");
		SiteBlock clasificaciones = new SiteBlock(
				"",
				R.drawable.classement,
				"Clasificaciones",
				"http://static-televisadeportes.esmas.com/sportsdata/futbol/mobile/stats/tablaGeneral.html");

		MenuBlock america = new MenuBlock("", R.drawable.america,
				"Club América - Águilas");
		MenuBlock atlas = new MenuBlock("", R.drawable.atlas,
"Atlas - Rojinegros");
		MenuBlock cruzAzul = new MenuBlock("", R.drawable.cruz,
"Cruz Azul - Máquina");
		MenuBlock guadalajara = new MenuBlock("", R.drawable.guadalajara,
				"Guadalajara - Chivas");
		MenuBlock chiapas = new MenuBlock("", R.drawable.chiapas,
"Chiapas - Jaguares");
		MenuBlock leon = new MenuBlock("", R.drawable.leon, "León - Panzas Verdes");
		MenuBlock leonesNegros = new MenuBlock("", R.drawable.lnegros,
"Leones Negros");
		MenuBlock monterrey = new MenuBlock("", R.drawable.monterrey,
				"Monterrey - Rayados");
		MenuBlock morelia = new MenuBlock("", R.drawable.monarcas,
				"Morelia - Monarcas");
		MenuBlock pachuca = new MenuBlock("", R.drawable.pachuca,
				"Pachuca - Tuzos");
		MenuBlock puebla = new MenuBlock("", R.drawable.puebla,
				"Puebla - Franja");
		MenuBlock pumas = new MenuBlock("", R.drawable.pumas, "Pumas - UNAM");
		MenuBlock queretaro = new MenuBlock("", R.drawable.queretaro,
				"Querétaro - Gallos Blancos");
		MenuBlock santos = new MenuBlock("", R.drawable.santos,
				"Santos Laguna - Guerreros");
		MenuBlock tigres = new MenuBlock("", R.drawable.tigres,
"UANL - Tigres");
		MenuBlock toluca = new MenuBlock("", R.drawable.toluca, "Toluca - Diablos Rojos");
		MenuBlock tijuana = new MenuBlock("", R.drawable.tijuana,
				"Tijuana - Xoloitzcuintles");
		MenuBlock veracruz = new MenuBlock("", R.drawable.veracruz,
				"Tiburones Rojos - Veracruz");

		MenuBlock copaSudamericana = new MenuBlock("", R.drawable.copasudam,"Copa Sudamérica");
		MenuBlock copaMx = new MenuBlock("", R.drawable.copamex,"Copa MX");
		MenuBlock copaLibertadores = new MenuBlock("", R.drawable.copalib,"Copa Libertadores");
		MenuBlock copaAmerica = new MenuBlock("", R.drawable.copaam,
				"Copa America");
		MenuBlock conmebol = new MenuBlock("", R.drawable.conmebol, "CONMEBOL");
		MenuBlock futbolEuropa = new MenuBlock("", R.drawable.generaleurope,
				"FÚTBOL Europa");
		MenuBlock championsLeague = new MenuBlock("",
				R.drawable.championsleagueetuefa, "Champion's League / UEFA");

		// A block may hold several feed URLs; on click each is queried in the order added, and the
		// posts are merged into one list.
		general.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=feeds.informador.com.mx%2F25%2Ffutbol-mexicano.rss&max=10&links=preserve&submit=Create+Feed");
		general.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=espndeportes-assets.espn.go.com%2Frss%2Fnews%3Fsection%3Dsection.FutbolMexico%26name%3Dfutbol%2Fmexico&max=10&links=preserve&submit=Create+Feed");
		general.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=www.futboltotal.com.mx%2Fligas%2Fliga-mx%2Ffeed%2F&max=10&links=preserve&submit=Create+Feed");
		general.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=www.ultra.com.mx%2Fdeportesnacional%2Findex.php%2Ffutbol%2Fmexicano.feed%3Ftype%3Drss&max=10&links=preserve&submit=Create+Feed");

		equipenacionales.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=miseleccion.mx%2Ffeed%2F&max=10&links=preserve&submit=Create+Feed");
		equipenacionales.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=com.milenio.feedsportal.com%2Fc%2F33388%2Ff%2F669197%2Findex.rss&max=10&links=preserve&submit=Create+Feed");
		

		deportivos.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=feeds.informador.com.mx%2F158%2Ffutbol-internacional.rss&max=10&links=preserve&submit=Create+Feed");
		deportivos.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=www.futboltotal.com.mx%2Fultimas-noticias%2Ffeed%2F&max=10&links=preserve&submit=Create+Feed");

		america.AddFluxRss("http://feeds.feedburner.com/ClubAmerica-SitioOficial?format=xml");

		atlas.AddFluxRss("http://fulltext-two.example/txtmoica/makefulltextfeed.php?url=estoenlinea.oem.com.mx%2Fcategory%2Ffutbol-mexicano%2Fclubes%2Fatlas%2Ffeed%2F&max=10&links=preserve&exc=&submit=Create+Feed");

		cruzAzul.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=com.milenio.feedsportal.com%2Fc%2F33388%2Ff%2F669202%2Findex.rss&max=10&links=preserve&submit=Create+Feed");

		guadalajara.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=com.milenio.feedsportal.com%2Fc%2F33388%2Ff%2F669201%2Findex.rss&max=10&links=preserve&submit=Create+Feed");

		chiapas.AddFluxRss("http://fulltext-two.example/txtmoica/makefulltextfeed.php?url=estoenlinea.oem.com.mx%2Fcategory%2Ffutbol-mexicano%2Fclubes%2Fjaguares-de-chiapas%2Ffeed%2F&max=10&links=preserve&exc=&submit=Create+Feed");

		leon.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=com.milenio.feedsportal.com%2Fc%2F33388%2Ff%2F669204%2Findex.rss&max=10&links=preserve&submit=Create+Feed");

		leonesNegros.AddFluxRss("http://fulltext-two.example/txtmoica/makefulltextfeed.php?url=estoenlinea.oem.com.mx%2Fcategory%2Ffutbol-mexicano%2Fclubes%2Funiversidad-de-guadalajara%2Ffeed%2F&max=10&links=preserve&exc=&submit=Create+Feed");

		monterrey.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=www.record.com.mx%2FRSS-portlet%2Ffeed%2Frecord%2Fmonterrey&max=10&links=preserve&submit=Create+Feed");

		morelia.AddFluxRss("http://fulltext-two.example/txtmoica/makefulltextfeed.php?url=estoenlinea.oem.com.mx%2Fcategory%2Ffutbol-mexicano%2Fclubes%2Fmonarcas-morelia%2Ffeed%2F&max=10&links=preserve&exc=&submit=Create+Feed");

		pachuca.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=www.tuzos.com.mx%2F1%2Ftuzos-tv%2Fnoticias%3Fformat%3Dfeed%26type%3Drss&max=10&links=preserve&submit=Create+Feed");

		puebla.AddFluxRss("http://fulltext-two.example/txtmoica/makefulltextfeed.php?url=estoenlinea.oem.com.mx%2Fcategory%2Ffutbol-mexicano%2Fclubes%2Fpuebla-f-c%2Ffeed%2F&max=10&links=preserve&exc=&submit=Create+Feed");

		pumas.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=www.record.com.mx%2FRSS-portlet%2Ffeed%2Frecord%2Fpumas&max=10&links=preserve&submit=Create+Feed");

		queretaro.AddFluxRss("http://fulltext-two.example/txtmoica/makefulltextfeed.php?url=estoenlinea.oem.com.mx%2Fcategory%2Ffutbol-mexicano%2Fclubes%2Fgallos-blancos-del-queretaro%2Ffeed%2F&max=10&links=preserve&exc=&submit=Create+Feed");

		santos.AddFluxRss("http://fulltext-two.example/txtmoica/makefulltextfeed.php?url=estoenlinea.oem.com.mx%2Fcategory%2Ffutbol-mexicano%2Fclubes%2Fsantos-laguna%2Ffeed%2F&max=10&links=preserve&exc=&submit=Create+Feed");

		tigres.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=www.record.com.mx%2FRSS-portlet%2Ffeed%2Frecord%2Ftigres&max=10&links=preserve&submit=Create+Feed");
		tigres.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=www.tigres.com.mx%2Fnotas%2Fnoticias%2Ffeed%2F&max=10&links=preserve&submit=Create+Feed");

		toluca.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=www.ftbpro.com%2Fes%2Fequipos%2Ftoluca.rss&max=10&links=preserve&submit=Create+Feed");
		toluca.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=www.record.com.mx%2FRSS-portlet%2Ffeed%2Frecord%2Ftoluca&max=10&links=preserve&submit=Create+Feed");

		// A second feed for the same club block; it is queried after the one added earlier,
		// because order of AddFluxRss calls is kept.
		pumas.AddFluxRss("http://fulltext-two.example/txtmoica/makefulltextfeed.php?url=estoenlinea.oem.com.mx%2Fcategory%2Ffutbol-mexicano%2Fclubes%2Funiversidad-nacional%2Ffeed%2F&max=10&links=preserve&exc=&submit=Create+Feed");
		tijuana.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=www.record.com.mx%2FRSS-portlet%2Ffeed%2Frecord%2Ftijuana&max=10&links=preserve&submit=Create+Feed");

		
		veracruz.AddFluxRss("http://fulltext-two.example/txtmoica/makefulltextfeed.php?url=estoenlinea.oem.com.mx%2Fcategory%2Ffutbol-mexicano%2Fclubes%2Ftiburones-rojos-del-veracruz%2Ffeed%2F&max=10&links=preserve&exc=&submit=Create+Feed");

		copaSudamericana.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=espndeportes-assets.espn.go.com%2Frss%2Fnews%3Fsection%3Dsection.FutbolCopaSudamericana%26name%3Dfutbol%2Fcopa-sudamericana&max=10&links=preserve&submit=Create+Feed");

		copaMx.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=feeds.informador.com.mx%2F8756%2Fcopa-mx.rss&max=10&links=preserve&submit=Create+Feed");

		copaLibertadores.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=feeds.informador.com.mx%2F81%2Fcopa-libertadores.rss&max=10&links=preserve&submit=Create+Feed");

		copaAmerica.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=espndeportes-assets.espn.go.com%2Frss%2Fnews%3Fsection%3Dsection.FutbolCopaAmerica%26name%3Dfutbol%2Fcopa-america&max=10&links=preserve&submit=Create+Feed");

        conmebol.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=www.goal.com%2Fes-ar%2Ffeeds%2Fnews%3Fid%3D4483%26fmt%3Drss%26ICID%3DSP&max=10&links=preserve&submit=Create+Feed");
		conmebol.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=espndeportes-assets.espn.go.com%2Frss%2Fnews%3Fsection%3Dsection.FutbolArgentina%26name%3Dfutbol%2Fargentina&max=10&links=preserve&submit=Create+Feed");
		conmebol.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=espndeportes-assets.espn.go.com%2Frss%2Fnews%3Fsection%3Dsection.FutbolBrasil%26name%3Dfutbol%2Fbrasil&max=10&links=preserve&submit=Create+Feed");
		conmebol.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=espndeportes-assets.espn.go.com%2Frss%2Fnews%3Fsection%3Dsection.FutbolChile%26name%3Dfutbol%2Fchile&max=10&links=preserve&submit=Create+Feed");
		
		futbolEuropa.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=estaticos02.marca.com%2Frss%2Ffutbol_futbol_internacional_bundesliga.xml&max=10&links=preserve&submit=Create+Feed");
        futbolEuropa.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=www.diariosdefutbol.com%2Fcategory%2Fcalcio%2Ffeed%2F&max=10&links=preserve&submit=Create+Feed");
        futbolEuropa.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=estaticos02.marca.com%2Frss%2Ffutbol_futbol_internacional_liga_francesa.xml&max=10&links=preserve&submit=Create+Feed");
		futbolEuropa.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=estaticos02.marca.com%2Frss%2Ffutbol_futbol_internacional_premier_league.xml&max=10&links=preserve&submit=Create+Feed");
       
        

		championsLeague.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=estaticos02.marca.com%2Frss%2Ffutbol_europa_league.xml&max=10&links=preserve&submit=Create+Feed");
		championsLeague.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=feeds.feedburner.com%2Fmundodeportivo-champions-league&max=10&links=preserve&submit=Create+Feed");
		championsLeague.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=feeds.feedburner.com%2Fmundodeportivo-europa-league&max=10&links=preserve&submit=Create+Feed");
		championsLeague.AddFluxRss("http://fulltext-one.example/txtmoica/makefulltextfeed.php?url=www.diariosdefutbol.com%2Fcategory%2Fliga-de-campeones%2Ffeed%2F&max=10&links=preserve&submit=Create+Feed");

		// 3 categories, 2 pages, 18 clubs and 7 competitions make 30 tiles, which fill exactly 10
		// rows of three.
		lstMenuBrick.add(general);
		lstMenuBrick.add(equipenacionales);
		lstMenuBrick.add(deportivos);

		lstMenuBrick.add(resultados);
		lstMenuBrick.add(clasificaciones);

		lstMenuBrick.add(america);
		lstMenuBrick.add(atlas);
		lstMenuBrick.add(cruzAzul);
		lstMenuBrick.add(guadalajara);
		lstMenuBrick.add(chiapas);
		lstMenuBrick.add(leon);
		lstMenuBrick.add(leonesNegros);
		lstMenuBrick.add(monterrey);
		lstMenuBrick.add(morelia);
		lstMenuBrick.add(pachuca);
		lstMenuBrick.add(puebla);
		lstMenuBrick.add(pumas);
		lstMenuBrick.add(queretaro);
		lstMenuBrick.add(santos);
		lstMenuBrick.add(tigres);
		lstMenuBrick.add(toluca);
		lstMenuBrick.add(tijuana);
		lstMenuBrick.add(veracruz);

		lstMenuBrick.add(copaSudamericana);
		lstMenuBrick.add(copaMx);
		lstMenuBrick.add(copaLibertadores);
		lstMenuBrick.add(copaAmerica);
		lstMenuBrick.add(conmebol);
		lstMenuBrick.add(futbolEuropa);
		lstMenuBrick.add(championsLeague);
		// Stays null until the first loop pass creates a row, so the i == 0 pass has no previous
		// row to add.
		TableRow row = null;

		// Three tiles per table row
		for (int i = 0; i < lstMenuBrick.size(); i++) {
			final AbstractBlock tmpMenuBlock = lstMenuBrick.get(i);

			// A new row starts at every index divisible by 3, and the filled row is added to the
			// table only then. With 30 tiles, rows holding indices 0-2 through 24-26 are added at
			// i = 3 through 27. The last row, holding 27-29, is added after the loop.
			if (i % 3 == 0) {
				if (row != null)
					table.addView(row);
				row = new TableRow(this);
				// A weight sum of 1 is set on each row for its children's layout weights.
				row.setWeightSum(1);
			}

			FrameLayout fl = new FrameLayout(this);

			fl.setPadding(oneDip, oneDip, oneDip, oneDip);

			TextView tv = new TextView(this);

			// The tile is square, one third of the screen width. On a 720-pixel-wide screen that
			// is 240 by 240.
			tv.setHeight(width / 3);
			tv.setMaxWidth(width / 3);
			// The block is stored as the view's tag so that the shared click logic reads it back
			// from the clicked view rather than from loop state.
			tv.setTag(tmpMenuBlock);
			tv.setPadding(oneDip * 2, 0, 0, 0);
			tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag set above is always an AbstractBlock, so the cast holds for every
					// tile built here.
					AbstractBlock tmpBlock = (AbstractBlock) v.getTag();
					Bundle bundle;
					Intent intent = new Intent();

					if (tmpBlock instanceof MenuBlock) {
						MenuBlock tmpMenuBlock = (MenuBlock) tmpBlock;

						// Posts from an earlier click are dropped first, so the list built below
						// holds only what this click reads from the database.
						tmpMenuBlock.ClearPosts();

						for (String fluxRss : tmpMenuBlock.GetFluxRss()) {
							// The query runs on the UI thread, one open/close per feed. finally
							// closes the source even when a query throws, and that exception then
							// leaves onClick without starting any activity.
							try {
								datasource.open();
								tmpMenuBlock.AddPosts(datasource
										.getAllPostsFromRssFeed(fluxRss));

							} finally {
								datasource.close();
							}
						}

						// The key names FluxRss, defaultImage, category and Posts are what the
						// receiving list activity reads, so any rename has to be made on both
						// sides.
						bundle = new Bundle();
						bundle.putStringArrayList("FluxRss",
								tmpMenuBlock.GetFluxRss());
						bundle.putInt("defaultImage", tmpMenuBlock.GetImage());
						bundle.putString("category", tmpMenuBlock.GetName());
						// The posts travel as a Serializable extra, so their collection and
						// elements must be serializable or the intent cannot be delivered.
						bundle.putSerializable("Posts", tmpMenuBlock.GetPosts());

						intent.setClass(MainMenuBlockActivity.this,
								ListArticlesActivity.class);
						intent.putExtras(bundle);
					} else {
						// Any block that is not a MenuBlock is treated as a SiteBlock. Adding
						// another AbstractBlock subtype would fail with a ClassCastException at
						// this cast.
						SiteBlock tmpSiteBlock = (SiteBlock) tmpBlock;
						bundle = new Bundle();
						// Mode "Site" and BaseUrl tell ArticleActivity to show the page URL rather
						// than a stored post.
						bundle.putString("Mode", "Site");
						bundle.putString("BaseUrl", tmpSiteBlock.GetUrl());
						bundle.putString("category", tmpSiteBlock.GetName());

						intent.setClass(MainMenuBlockActivity.this,
								ArticleActivity.class);
						intent.putExtras(bundle);
					}
					// Category : Menu Action : Click
					// Label : RubriqueName Value : 0
					EasyTracker.getTracker().trackEvent("Menu", "Click",
							tmpBlock.GetName(), 0L);
					// The Analytics event is sent before the launch, so a click is counted even if
					// the target activity then fails.
					startActivity(intent);
				}
			});

			// The drawable is decoded at full resource size and then scaled to the square tile.
			// Images that are not square are stretched, because width and height are both width /
			// 3.
			Bitmap image = BitmapFactory.decodeResource(getResources(),
					tmpMenuBlock.GetImage());
			Bitmap resized = Bitmap.createScaledBitmap(image, width / 3,
					width / 3, true);

			// The scaled bitmap becomes the view's background, so the caption text draws over the
			// image.
			tv.setBackgroundDrawable(new BitmapDrawable(getResources(), resized));

			SpannableString spanString = new SpannableString(
					tmpMenuBlock.GetText());
			// One bold span covers the whole caption, from index 0 to its length.
			spanString.setSpan(new StyleSpan(Typeface.BOLD), 0,
					spanString.length(), 0);

			tv.setTextColor(Color.WHITE);
			tv.setText(spanString);
			// Bottom gravity puts the caption at the bottom edge of the tile. The black shadow
			// keeps the white text readable on light images.
			tv.setGravity(Gravity.BOTTOM);
			tv.setShadowLayer(1.5f, 1, 1, Color.BLACK);
			fl.addView(tv);
			row.addView(fl);
		}

		// Adds the last row, which the loop built but never added, because no later index
		// divisible by 3 followed it.
		table.addView(row);

		//Millenial Media
		MMSDK.initialize(this);
		// Final so the anonymous listener below can call display() on it once loading completes.
		final MMInterstitial interstitial = new MMInterstitial(this); //MM Interstitial
		MMRequest request = new MMRequest(); //MM Request
		interstitial.setMMRequest(request);
		interstitial.setApid("YOUR_MM_APID"); //MM Apid

		//MM Listener
		interstitial.setListener( new RequestListener()
		{

			@Override
			public void MMAdOverlayClosed(MMAd arg0) { }

			@Override
			public void MMAdOverlayLaunched(MMAd arg0) { }

			@Override
			public void MMAdRequestIsCaching(MMAd arg0) { }

			@Override
			public void onSingleTap(MMAd arg0) { }

			// The ad is shown as soon as its request completes. A failed request, and every other
			// callback, does nothing.
			@Override
			public void requestCompleted(MMAd mmAd) { interstitial.display();  }

			@Override
			public void requestFailed(MMAd mmAd,  MMException arg1) { }

		} );

		// Fetch the ad
		interstitial.fetch();

	}


	@Override
	public void onStart() {
		super.onStart();

		// Paired with activityStop in onStop, so the screen is tracked only while it is visible.
		EasyTracker.getInstance().activityStart(this);
		// Tracking GoogleAnalytics
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item id 1 set here is the value matched by case 1 in onOptionsItemSelected. Group 0
		// and order 1 place it as the only entry.
		menu.add(0, 1, 1, R.string.exit).setIcon(
				android.R.drawable.ic_menu_close_clear_cancel);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Only the exit item is handled. Any other id goes straight to the superclass.
		switch (item.getItemId()) {
		case 1:
			// Closes this screen. The call still falls through to super.onOptionsItemSelected
			// below, and its result is returned.
			finish();
			break;
		}

		return super.onOptionsItemSelected(item);

	}
}
