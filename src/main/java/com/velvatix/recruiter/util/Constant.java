/*
 * Static fields shared by every screen in the process: fixed choice lists, flags and counters,
 * profile strings, and the current post, search and signup models. Every field is a plain,
 * unsynchronized static, so values last until they are reassigned or the process ends. The lists
 * are built when the class first loads.
 */
package com.velvatix.recruiter.util;

import android.os.Environment;

import com.velvatix.recruiter.model.Attribute;
import com.velvatix.recruiter.model.HelpMesModel;
import com.velvatix.recruiter.model.SignupModel;
import com.velvatix.recruiter.models.CategoryList;
import com.velvatix.recruiter.models.CategoryResponse;
import com.velvatix.recruiter.models.SearcharModel;
import com.velvatix.recruiter.multiautocompleted.FilteredArrayAdapter;
import com.velvatix.recruiter.multiautocompleted.TagList;
import com.velvatix.recruiter.postmodel.Postmodel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Process-wide shared state and fixed lists.
 */
public class Constant {

    public static final String SOUNDCLOUD_ID = "YOUR_SOUNDCLOUD_CLIENT_ID";
    /**
     * Evaluated once, when the class loads: a "velvatix/temp" folder under the external storage
     * root.
     */
    public static final String TEMP_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "velvatix" + File.separator + "temp";

    /** Screen of origin of a talent request, sent as "via". */
    public static String MYART = "";
    public static String TalentAlgo = "";
    public static String IsCouponCode = "";
    public static String Selectedcat = "";

    /**
     * Mutable flags and counters. Nothing here resets them; code that uses them must set them
     * itself.
     */
    public static boolean check_update = false;
    public static boolean check_dashb = false;
    public static boolean isPremium = false;

    public static int CONTACT_VIEW_COUNT = 0;
    public static int PORTFOLIO_VIEW_COUNT = 0;
    public static int short_artist_count = 0;
    public static int my_artist_count = 0;

    public static String user_name = "";
    public static String user_location_name = "";
    public static String user_image_url = "";

    public static final String[] GENDER_ALL = {"All", "Male", "Female", "Other"};
    /** Index-aligned with the male / female / others checks of FragPJTalentPref. */
    public static final String[] POSTGENDER = {"Male", "Female", "Others"};
    public static final String[] job_Type_array = {"Full Time", "Part Time", "Freelance", "Contract", "Internship"};
    /**
     * ages(5, 80) gives the 76 strings "5" through "80".
     */
    public static final String[] ageRange = ages(5, 80);
    /**
     * Holds the same values as ageRange but is a separate array instance.
     */
    public static final String[] ageRange2 = ages(5, 80);
    /**
     * Eight ids, the same count as the names in location_name_array.
     */
    public static final String[] location_id_array = {"1", "2", "3", "4", "5", "6", "7", "8"};
    public static final String[] location_name_array = {"Mumbai", "Delhi", "Bangalore", "Chennai", "Kolkata",
            "Hyderabad", "Pune", "Ahmedabad"};

    /**
     * These are shared mutable objects, so a change made from one screen is seen by every other
     * screen.
     */
    public static ArrayList<HelpMesModel> helpMessArray = new ArrayList<>();
    public static ArrayList<Attribute> attributes = new ArrayList<>();
    public static List<CategoryList> categoryList = new ArrayList<>();
    public static CategoryResponse categoryResponse = new CategoryResponse();
    public static Set<Integer> categorySelected = new HashSet<>();
    public static ArrayList<String> gender_type = new ArrayList<>();
    public static List<TagList> taglists = new ArrayList<>();
    public static Set<TagList> array_taglists = new HashSet<>();
    /**
     * Stays null until some code assigns an adapter.
     */
    public static FilteredArrayAdapter<TagList> adapterTags;
    public static Postmodel postmodel = new Postmodel();
    public static SearcharModel searcharModel = new SearcharModel();
    public static SignupModel signupModel = new SignupModel();

    public static void clearSearcModel() {
        // Assigns a new instance instead of clearing the old one. Code still holding the old
        // reference keeps its data.
        searcharModel = new SearcharModel();
    }

    private static String[] ages(int from, int to) {
        // Both bounds are included. to equal to from - 1 gives an empty array; a smaller to gives
        // a negative size and throws.
        String[] list = new String[to - from + 1];
        for (int i = 0; i < list.length; i++) {
            list[i] = String.valueOf(from + i);
        }
        return list;
    }
}
