package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.velvatix.recruiter.AppTest;
import com.velvatix.recruiter.activity.DashboardNew;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.activity.TalentsList;
import com.velvatix.recruiter.model.TalentList;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Talent screens against the backend replacement, whose state these tests (in its package) read and seed. */
public abstract class TalentScreens extends AppTest {

    /** Signs recruiter id in (category Actor) with the rating prompt turned off. */
    protected static void signInAs(String id) {
        settings().saveString("UserId", id);
        settings().saveBoolean("login_or_not", true);
        settings().saveString("FLAG_LOGIN", "1");
        settings().saveString("MY_CAT_ID", "1");
        settings().saveBoolean("IS_RATING_POPUP_CANCEL", true);
    }

    /** Opens a talent list from the dashboard's menu row. */
    protected static TalentsList fromMenu(int row) {
        DashboardNew dash = launch(DashboardNew.class);
        View root = dash.getWindow().getDecorView();
        click(root, R.id.menu_lin_layout);
        click(root, row);
        return follow(dash, TalentsList.class);
    }

    /** Opens TalentsList on a search request for actors with the extra keys given (key, value, ...). */
    protected static TalentsList search(Object... keysAndValues) throws Exception {
        JSONObject request = new JSONObject().put("apicall", "SearchTalent").put("logged_user_id", "101")
                .put("cat_id", "1").put("offset", "1");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            request.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalentsList.class)
                .putExtra("title", "search Results").putExtra("isShowFilter", true).putExtra("isShowBauge", true)
                .putExtra("request", request.toString());
        TalentsList list = Robolectric.buildActivity(TalentsList.class, intent).setup().get();
        waitUntil(() -> !names(list).isEmpty() || shown(list, R.id.txt_error_msg));
        return list;
    }

    /** The names in a talent list's grid, in order. */
    protected static List<String> names(Activity list) {
        GridView grid = list.findViewById(R.id.grid_talent_category);
        List<String> out = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().getItem(i) instanceof TalentList) {
                out.add(((TalentList) grid.getAdapter().getItem(i)).getName());
            }
        }
        return out;
    }

    /** The grid card of the talent named. */
    protected static View card(Activity list, String name) {
        GridView grid = list.findViewById(R.id.grid_talent_category);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof TalentList && ((TalentList) item).getName().equals(name)) {
                return grid.getAdapter().getView(i, null, grid);
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    protected static boolean shown(Activity a, int id) {
        return a.findViewById(id) != null && a.findViewById(id).isShown();
    }

    /** Marks talentId as in the recruiter's My Artists, as the folders calls do. */
    protected void addMyArtist(String recruiter, String talentId) {
        JsonObject u = server.users.get(recruiter);
        if (!u.has("my_talents")) {
            u.add("my_talents", new JsonObject());
        }
        u.getAsJsonObject("my_talents").add(talentId, new JsonObject());
    }

    /** Records n earlier portfolio or contact views (of talents 300...) by the recruiter. */
    protected void useViews(String table, String recruiter, int n) {
        for (int i = 0; i < n; i++) {
            JsonObject v = new JsonObject();
            v.addProperty("owner", recruiter);
            v.addProperty("talent_id", String.valueOf(300 + i));
            server.table(table).add(v);
        }
    }

    protected static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }
}
