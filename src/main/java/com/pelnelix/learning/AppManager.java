package com.pelnelix.learning;

import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.mapapi.BMapManager;
import com.pelnelix.auth.TokenStore;
import com.pelnelix.auth.request.TokenParamKeys;
import com.pelnelix.learning.entity.Course;
import com.pelnelix.learning.entity.CourseCheckin;
import com.pelnelix.learning.entity.CourseUser;
import com.pelnelix.learning.entity.User;
import com.pelnelix.util.PrefsStore;

/**
 * Process-wide holder for the current course, user, check-in, a role code and
 * version flags.
 */
public final class AppManager {

	private static AppManager instance = null;
	
	private BMapManager mapManager = null;
	/**
	 * Creates and initialises the map manager only on the first call. Later calls ignore ctx and
	 * return the same instance.
	 */
	public BMapManager initBaiduMap(Context ctx){
		if (mapManager == null){
			mapManager = new BMapManager(ctx);
			mapManager.init("YOUR_BAIDU_MAP_KEY", 	//baidu map key
							new MapErrorListener (this));
		}
		return mapManager;
	}
	
	private TokenStore tokenStore = null;
	private Course currentCourse = null;
	private int role;
	private CourseCheckin checkin = null;
	private User user = null;
	private boolean newVersion = false;
	private boolean loggedIn = false;
	private boolean pollingEnabled = false;
	
	/**
	 * Singleton pattern
	 */
	public static synchronized AppManager getInstance(){
		if (instance == null){
			instance = new AppManager();
		}
		return instance;
	}
	
	/**
	 * Flags the first run (no stored version) or a version code lower than the stored one,
	 * then stores the current version code
	 */
	private AppManager(){
		int versionCode = 0;
		try {
			versionCode = MyApp.getAppContext().getPackageManager().getPackageInfo(
					MyApp.getAppContext().getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		long lastVersion = PrefsStore.getInstance().getLong("last_version_id");
		// A stored value of 0 or below counts as a first run. This includes a 0 written after a
		// failed version lookup.
		if(lastVersion <= 0){
			newVersion = true;
		}else{
			// A higher or equal code leaves newVersion false. For example, stored 5 and current 4
			// sets it.
			if(versionCode < lastVersion){
				newVersion = true;
			}
		}
		// Always overwritten, so the next process start compares against this run's code.
		PrefsStore.getInstance().putLong("last_version_id", versionCode);
	}
	
	public void setCurrentCourse (Course model){
		currentCourse = model;
		// Reset to 0 so that a null course or a missing CourseUser leaves no stale role behind.
		role = 0;
		if (currentCourse != null){
			
			CourseUser courseUser = currentCourse.getCourseUser();
			if(courseUser != null){
				role = courseUser.getType();
			}
		}
	}


	public void setCheckin(CourseCheckin rec){
		checkin = rec;
	}
	public void setUser (User model){
		user = model;
	}
	/**
	 * Passing true stores the current version code again. Passing false only clears the flag.
	 */
	public void setNewVersion(boolean _flag){
		if(_flag ){
			int versionCode = 0;
			try {
				Context ctx = MyApp.getAppContext();
				versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
				PrefsStore.getInstance().putLong("last_version_id", versionCode);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		newVersion = _flag;
	}
	public boolean isCurrentUser(long id){
		return user != null && user.getId() == id;
	}
	
	public void clearSignIn (){
		user = null;
		tokenStore = null;
	}
	
	public void setLoggedIn(boolean flag){
		loggedIn = flag;
	}
	public void setPollingEnabled(boolean flag){
		pollingEnabled = flag;
	}
	
	public boolean isNewVersion(){
		return newVersion;
	}
	public User getUser(){
		return user;
	}

	/**
	 * Created lazily. clearSignIn drops it, so the next call builds a fresh TokenParamKeys.
	 */
	public TokenStore getTokenStore(){
		if (tokenStore == null){
			tokenStore = new TokenParamKeys();
		}
		return tokenStore;
	}

	public Course getCurrentCourse(){
		return currentCourse;
	}
	
	public int getRole(){
		return role;
	}
	/**
	 * Role codes used here are 1 teacher, 2 student and 99 manager. Any other value comes from
	 * CourseUser.getType().
	 */
	public boolean isManager(){
		return role == 99;
	}
	public void setManagerRole (){
		role = 99;
	}
	public boolean isTeacher(){
		return role == 1;
	}
	public void setTeacherRole(){
		role = 1;
	}
	public boolean isStudent(){
		return role == 2;
	}
	public void setStudentRole(){
		role = 2;
	}
	
	public boolean isLoggedIn(){
		return loggedIn;
	}
	public CourseCheckin getCheckin(){
		return checkin;
	}
	public boolean isPollingEnabled(){
		return pollingEnabled;
	}
	
}
