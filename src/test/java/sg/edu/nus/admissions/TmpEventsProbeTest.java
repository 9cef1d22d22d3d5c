package sg.edu.nus.admissions;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sg.edu.nus.admissions.activities.ETicket;
import sg.edu.nus.admissions.activities.EventDetail;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.starting_activities.Main;

@RunWith(RobolectricTestRunner.class)
public class TmpEventsProbeTest {
    @Test
    public void probe() throws Exception {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Activity a = AppStart.launch();
        System.out.println("PROBE reached " + a.getClass().getSimpleName());
        if (a instanceof Main) {
            System.out.println("PROBE tabs " + Main.tabLayout.getTabCount());
            for (int i = 0; i < Main.tabLayout.getTabCount(); i++) {
                android.view.View cv = Main.tabLayout.getTabAt(i).getCustomView();
                System.out.println("PROBE tab " + i + " " + ((TextView) cv.findViewById(R.id.text_tab_title)).getText()
                 + " badge=" + ((TextView) cv.findViewById(R.id.text_badge)).getText() + " vis=" + cv.findViewById(R.id.text_badge).getVisibility());
            }
            System.out.println("PROBE inbox " + DataHolder.getInstance().getUserInboxList().size() + " latest " + DataHolder.getInstance().getLatestEventEntries().size());
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EventDetail.class).putExtra("id", "101").putExtra("title", "Events");
        EventDetail ed = Robolectric.buildActivity(EventDetail.class, i).setup().get();
        AppStart.settle();
        System.out.println("PROBE detail finishing=" + ed.isFinishing() + " e=" + (ed.getE() == null ? null : ed.getE().getTitle() + " sessions " + ed.getE().getSessions() + " date " + ed.getE().getDate()));
        System.out.println("PROBE head " + ((TextView) ed.findViewById(R.id.eTitle)).getText());
        Intent i3 = new Intent(RuntimeEnvironment.getApplication(), EventDetail.class).putExtra("id", "103").putExtra("title", "Invitation");
        EventDetail ed3 = Robolectric.buildActivity(EventDetail.class, i3).setup().get();
        AppStart.settle();
        System.out.println("PROBE detail3 e=" + (ed3.getE() == null ? null : ed3.getE().getTitle() + " excl " + ed3.getE().isExclusive() + " sessions " + ed3.getE().getSessions().size()));
        Intent t = new Intent(RuntimeEnvironment.getApplication(), ETicket.class).putExtra("title", "T").putExtra("date", "D").putExtra("time", "X").putExtra("image", "");
        ETicket et = Robolectric.buildActivity(ETicket.class, t).setup().get();
        System.out.println("PROBE ticket " + ((TextView) et.findViewById(R.id.name)).getText() + " / " + ((TextView) et.findViewById(R.id.date)).getText());
    }
}
