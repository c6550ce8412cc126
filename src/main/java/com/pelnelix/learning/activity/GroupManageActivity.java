/*
 * Lets a user manage the teams of the current course. The screen has a grid of teams with an add
 * tile and a grid of students who are in no team yet; courses with several rounds get a grid of
 * round numbers in place of the student grid. Each onResume requests the team list, and its reply
 * fills groupAdapter and teams. That reply then fetches the course's students once, or rebuilds
 * the unassigned list from the cached students. Create, delete, move and regroup requests all go
 * through executeTask with this activity as the callback, and onResult tells the replies apart by
 * task id. The fields teams, students and currentTeamIndex are shared across these replies.
 */
package com.pelnelix.learning.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.ErrorResponse;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.adapter.CourseStudentAdapter;
import com.pelnelix.learning.adapter.GroupManageAdapter;
import com.pelnelix.learning.adapter.GroupRoundAdapter;
import com.pelnelix.learning.entity.Course;
import com.pelnelix.learning.entity.CourseUser;
import com.pelnelix.learning.entity.Team;
import com.pelnelix.learning.entity.TeamMember;
import com.pelnelix.learning.course.StudentList;
import com.pelnelix.learning.team.CoffeeGroupLoad;
import com.pelnelix.learning.team.MemberCreate;
import com.pelnelix.learning.team.TeamCreate;
import com.pelnelix.learning.team.TeamDestroy;
import com.pelnelix.learning.team.TeamList;
import com.pelnelix.net.BaseTask;
import com.pelnelix.view.DragGridView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupManageActivity extends BaseActivity {
    /**
     * Display width in pixels, read once in onCreate; getTargetPosition splits it into four equal
     * columns.
     */
    int screenWidth;
    int dragIndex;

    private GridView roundGridView;
    private DragGridView studentDragGridView;
    GridView groupGridView;

    CourseStudentAdapter studentAdapter;
    GroupManageAdapter groupAdapter;
    GroupRoundAdapter roundAdapter;

    /**
     * All students of the course, taken from the StudentList reply. It stays null until that reply
     * arrives, and onResult uses the null to decide whether to fetch the students.
     */
    private ArrayList students;
    /**
     * Teams of the current round in server order, matching the team tiles added to groupAdapter.
     * It stays null until the first team list reply that has a teams key.
     */
    private ArrayList teams;

    /**
     * Round sent with TeamList and MemberCreate requests; it starts at 1.
     */
    int roundId = 1;
    /**
     * Index into teams of the team that a MemberCreate reply is added to. It has to point at the
     * target team before that reply arrives.
     */
    int currentTeamIndex;

    // Maps a drop point to a 1-based position in the four-column group grid, or 0 if outside it
    static int getTargetPosition(GroupManageActivity activity, int itemHeight, int x, int offsetY, int rowCount) {
        // Integer division: on an 800-pixel screen each column is 200 pixels wide.
        int columnWidth = activity.screenWidth / 4;

        for (int row = 1; row <= rowCount; row++) {
            // Rows are counted upward from the bottom row by the vertical drag distance. Example:
            // itemHeight 100, rowCount 3, offsetY -150 and x 450 on an 800-pixel screen. Row 1
            // fails because 150 < 100 is false, row 2 matches, so the result is (3-2)*4 +
            // (450/200+1) = 4 + 3 = 7.
            if (Math.abs(offsetY) < itemHeight * row) {
                return (rowCount - row) * 4 + (x / columnWidth + 1);
            }
        }

        // A vertical distance of at least rowCount*itemHeight falls outside every row.
        return 0;
    }

    private void setupGrids() {
        // A new adapter is made on each call, so running setupGrids again after the round count
        // changes doesn't append a second run of round numbers.
        roundAdapter = new GroupRoundAdapter(this);

        int roundCount = AppManager.getInstance().getCurrentCourse().getRoundCount();

        // With more than one round the round grid takes the place of the student grid; with one
        // round the student grid is shown and can be dragged.
        if (roundCount > 1) {
            for (int i = 0; i < roundCount; i++) {
                roundAdapter.getRounds().add(i+1);
            }

            roundGridView.setVisibility(View.VISIBLE);
            studentDragGridView.setVisibility(View.GONE);
        } else {
            roundGridView.setVisibility(View.GONE);
            studentDragGridView.setVisibility(View.VISIBLE);

            // A drag starts after a 500 ms press, and DragGridView's change events go to
            // GroupManageDragChangeListener.
            studentDragGridView.setDragResponseMS(500L);
            studentDragGridView.setOnChangeListener(new GroupManageDragChangeListener(this));
        }


        // The round grid gets its listener and adapter even when it is hidden.
        roundGridView.setOnItemClickListener(new GroupManageItemClickListener(this));
        roundGridView.setAdapter(roundAdapter);
    }

    static void requestRegroup(GroupManageActivity activity) {
        // Starts the regroup request without showing progress dialog 1000; onResult still calls
        // removeDialog(1000) when the reply comes.
        activity.executeTask(new CoffeeGroupLoad(), activity);
    }

    private void refreshStudents() {
        // Ends up holding the students who are in no team; it stays empty when students is null or
        // empty.
        ArrayList temp = new ArrayList();

        if (students != null && students.size() > 0) {
            ArrayList list = new ArrayList();

            for (Iterator i = students.iterator(); i.hasNext(); ) {
                CourseUser student = (CourseUser)i.next();

                // Entries whose user id is 0 or less are dropped before matching.
                if (student != null && student.getUserId() > 0l) {
                    list.add(student);
                }
            }

            // Member user ids as string keys. Example: students 3, 5 and 7 with team members 5 and
            // 9 leave 3 and 7 as unassigned.
            Hashtable table = new Hashtable();

            if (teams != null && teams.size() > 0) {
                for (Iterator i = teams.iterator(); i.hasNext(); ) {
                    Team team = (Team)i.next();
                    ArrayList members = team.getMembers();

                    if (members != null && members.size() > 0) {
                        for (Iterator j = members.iterator(); j.hasNext(); ) {
                            TeamMember member = (TeamMember)j.next();

                            table.put(String.valueOf(member.getUserId()), member);
                        }
                    }
                }

                for (Iterator i = list.iterator(); i.hasNext(); ) {
                    CourseUser student = (CourseUser)i.next();

                    if (student != null) {
                        if (table.get(String.valueOf(student.getUserId())) == null) {
                            temp.add(student);
                        }
                    }
                }
            } else {
                // With no teams, every student that passed the id filter counts as unassigned.
                temp = list;
            }
        }

        studentAdapter.setItems(temp);
        studentAdapter.notifyDataSetChanged();

        // Team sizes may have changed, so the regroup label is checked again.
        updateTitle();
    }

    final void loadTeamInfo() {
        // Progress dialog 1000 is shown here and removed at the top of onResult.
        showDialog(1000);

        executeTask(new TeamList(roundId), this);
    }

    private void updateTitle() {
        boolean should = false;

        // The regroup label is offered only for single-round courses that already have teams.
        if (AppManager.getInstance().getCurrentCourse().getRoundCount() > 1) {
            should = false;
        } else if (teams == null || teams.size() == 0) {
            should = false;
        } else {
            int value = 0;
            boolean first = true;

            // At most one team may differ in size from the first one
            should = true;

            for (Iterator i = teams.iterator(); i.hasNext(); ) {
                Team team = (Team)i.next();

                // A team with 0 members that comes before any nonzero team is skipped as the
                // reference. Example: sizes 6, 6, 5 give one mismatch and keep should true; sizes
                // 6, 5, 5 give two mismatches with the first team and set it to false.
                if (value <= 0) {
                    value = team.getMemberCount();
                } else if (value != team.getMemberCount()) {
                    if (first) {
                        first = false;
                    } else {
                        should = false;
                        break;
                    }
                }
            }
        }

        // When should is false the right button is left as it was; nothing here clears an earlier
        // label.
        if (should) {
            getRightButton().setText(R.string.group_manage_layout_coffee_group);
        }
    }

    public final void deleteTeam(long teamId) {
        showDialog(1000);

        executeTask(new TeamDestroy(teamId), this);
    }

    public final void requestMoveStudent(long teamId, long userId) {
        showDialog(1000);

        // roundId is sent with the move, so the member is added for round roundId.
        executeTask(new MemberCreate(teamId, roundId, userId), this);
    }

    @Override
    public final void onResult(Object result) {
        // Removed before any check, so the dialog also closes on a null response or an unknown
        // task id.
        removeDialog(1000);

        BaseTask task = (BaseTask)result;
        Response response = task.getResponse();

        if (response != null) {
            switch (task.getTaskId()) {
            // Student list reply. The group-count dialog is offered here when only the add tile
            // exists. This covers a first load, where the team reply came before students were
            // known.
            case 1000018:
                if (response.getStatusCode() == 200) {
                    // Once students is set, later team list replies reuse it instead of fetching
                    // it again.
                    students = CourseUser.parseList(response.getJson());

                    refreshStudents();

                    if (groupAdapter.getCount() <= 1) {
                        showDialog(20001);
                    }
                } else {
                    showToast(new ErrorResponse(response.getJson()).getErrorMessage());
                }

                break;
            case 1000046:
                if (response.getStatusCode() == 200) {
                    JSONObject json = response.getJson();

                    if (json.has("teams")) {
                        // Everything below sits inside the try, so a missing or non-integer
                        // total_number leaves teams and groupAdapter untouched.
                        try {
                            int totalnum = json.getInt("total_number");

                            if (totalnum > 0) {
                                teams = Team.parseTeams(json);

                                groupAdapter.resetItems();

                                for (Iterator i = teams.iterator(); i.hasNext(); ) {
                                    Team team = (Team)i.next();

                                    groupAdapter.addItem(team);
                                }
                            } else {
                                // An empty list rather than null, so the 1000048 case can append
                                // to it.
                                teams = new ArrayList();

                                groupAdapter.resetItems();
                            }

                            groupAdapter.notifyDataSetChanged();

                            // With no teams (only the ADD tile), dialog 20001 asks how many groups to
                            // create, once the students are known. Android caches managed dialogs
                            // per id, so the suggested count comes from the student count only when
                            // the dialog is first created.
                            if (groupAdapter.getCount() <= 1 && students != null) {
                                showDialog(20001);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Runs on every 200 reply, even one without a teams key. The first load chains
                    // into StudentList; later loads only rebuild the unassigned list.
                    if (students == null) {
                        executeTask(new StudentList(), this);
                    } else {
                        refreshStudents();
                    }
                } else {
                    showToast(new ErrorResponse(response.getJson()).getErrorMessage());
                }

                break;
            case 1000048:
                if (response.getStatusCode() == 200) {
                    // The created team goes to the end of both the adapter and teams, which keeps
                    // their order matched. teams must already be non-null, which holds once a team
                    // list reply with a teams key has arrived.
                    Team team = new Team(response.getJson());

                    groupAdapter.addItem(team);
                    groupAdapter.notifyDataSetChanged();

                    teams.add(team);
                } else {
                    showToast(new ErrorResponse(response.getJson()).getErrorMessage());
                }

                break;
            case 1000049:
                if (response.getStatusCode() == 200) {
                    // Takes the deleted team to be the last entry of teams and needs teams to be
                    // non-empty. Only the unassigned student list is rebuilt; groupAdapter isn't
                    // changed here.
                    teams.remove(teams.size() - 1);

                    refreshStudents();
                } else {
                    showToast(new ErrorResponse(response.getJson()).getErrorMessage());
                }

                break;
            case 1000051:
                if (response.getStatusCode() == 200) {
                    TeamMember member = new TeamMember(response.getJson());

                    // A member id of 0 or less means nothing was added, and teams is left as it
                    // was. Otherwise the member is appended and the team's member count is raised
                    // by one to match, because updateTitle reads getMemberCount.
                    if (member.getId() > 0l) {
                        ((Team)teams.get(currentTeamIndex)).getMembers().add(member);

                        ((Team)teams.get(currentTeamIndex)).setMemberCount(((Team)teams.get(currentTeamIndex)).getMemberCount() + 1);

                        groupAdapter.notifyDataSetChanged();
                    }

                    // The unassigned student grid is not rebuilt in this case.
                    updateTitle();
                } else {
                    showToast(new ErrorResponse(response.getJson()).getErrorMessage());
                }

                break;
            case 1000047:
                if (response.getStatusCode() == 200) {
                    Course course = new Course(response.getJson());

                    // Round counts of 0 or less are ignored. Otherwise the shared current course is
                    // updated and the grids are rebuilt.
                    if (course.getRoundCount() > 0) {
                        AppManager.getInstance().getCurrentCourse().setRoundCount(course.getRoundCount());

                        setupGrids();
                    }
                } else {
                    showToast(new ErrorResponse(response.getJson()).getErrorMessage());
                }

                break;
            }
        }
    }

    @Override
    protected final void onRightClick() {
        // The right button opens the regroup confirmation, dialog 20000.
        showDialog(20000);
    }

    public final void createTeam() {
        showDialog(1000);

        executeTask(new TeamCreate(), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.group_manage_layout);

        // getTargetPosition treats each group column as a quarter of this width.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        if (AppManager.getInstance().isStudent()) {
            showTitle(R.string.train_guide_label_group_info);
        } else {
            showTitle(R.string.train_mngr_label_group_mngr);
        }
        getLeftButton().setImage(R.drawable.ic_topbar_back);

        roundGridView = (GridView)findViewById(R.id.group_manage_layout_round_grid);
        groupGridView = (GridView)findViewById(R.id.group_manage_layout_group_gridview);
        studentDragGridView = (DragGridView)findViewById(R.id.group_manage_layout_student_gridview);

        groupAdapter = new GroupManageAdapter(this);
        studentAdapter = new CourseStudentAdapter(this);

        groupGridView.setAdapter(groupAdapter);
        studentDragGridView.setAdapter(studentAdapter);

        // Runs after both adapters are attached; which of the round and student grids is visible
        // depends on the course round count.
        setupGrids();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;

        switch (id) {
        case 20001:
            {
                View view = layoutInflater.inflate(R.layout.dialog_group_manage, null);

                EditText groupNumsInput = (EditText)view.findViewById(R.id.dialog_group_manage_group_nums);
                TextView memberNumsView = (TextView)view.findViewById(R.id.dialog_group_manage_member_nums);

                int value = 0;

                // The suggested group count aims at about six students per group: 5 or fewer
                // students give 1, 6 give 1, 13 give 13/6 + 1 = 3, and 0 give 1.
                if (studentAdapter.getCount() <= 5) {
                    value = 1;
                } else {
                    if (studentAdapter.getCount() % 6 == 0) {
                        value = studentAdapter.getCount() / 6;
                    } else {
                        value = studentAdapter.getCount() / 6 + 1;
                    }
                }

                groupNumsInput.setText(String.valueOf(value));
                // The count shown comes from studentAdapter, which holds only the students not yet
                // in a team.
                memberNumsView.setText(String.format(getString(R.string.group_manage_layout_member_nums), String.valueOf(studentAdapter.getCount())));

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.group_manage_layout_group_title);
                builder.setView(view);
                // The confirm listener receives the input field, so it gets the group count as the
                // user edited it.
                builder.setPositiveButton(R.string.sdk_label_ok, new GroupManageCountConfirmListener(this, groupNumsInput));
                builder.setNegativeButton(R.string.sdk_label_cancel, new GroupManageCloseListener(this));
                // Not cancelable: back doesn't dismiss the dialog, so one of its two buttons has
                // to be used.
                builder.setCancelable(false);

                dialog = builder.create();
            }

            break;
        case 20000:
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle(R.string.group_manage_layout_coffee_group);
                builder.setMessage(R.string.group_manage_layout_coffee_group_help);
                builder.setPositiveButton(R.string.sdk_label_ok, new GroupManageRegroupListener(this));
                builder.setNegativeButton(R.string.sdk_label_cancel, new GroupManageDismissListener(this));
                // Also not cancelable. OK goes to GroupManageRegroupListener and cancel goes to
                // GroupManageDismissListener.
                builder.setCancelable(false);

                dialog = builder.create();
            }

            break;
        default:
            // Every other id, progress dialog 1000 included, is left to the base class.
            dialog = super.onCreateDialog(id);
            break;
        }

        return dialog;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume reloads the team list, and its reply then refreshes the unassigned students
        // from the cached list.
        loadTeamInfo();
    }
}
