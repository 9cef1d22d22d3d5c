/*
 * Holds fixed link lists: nine lists of URLItem pairs, built lazily on the first getCategories
 * call and then kept in a static field shared by every caller. Each list's index is the id
 * SwipeListAdapter uses for cards that carry a bitmap, and the list's size picks the tap's target
 * there: a single link opens in WebviewActivity, several go to General.
 */
package sg.edu.nus.admissions.common;

import java.util.ArrayList;

public class HomeData {

    /**
     * Null until the first getCategories call; after that the same outer list is returned each
     * time, so a caller that edits it changes it for all.
     */
    private static ArrayList<ArrayList<URLItem>> categories;

    public static ArrayList<ArrayList<URLItem>> getCategories() {
        // Builds the lists on first use only; later calls return the stored result.
        if(categories == null)
        {
            getURLs();
        }

        return categories;
    }

    /**
     * Replaces categories with a new outer list; the order of the adds at the end sets each list's
     * index.
     */
    private static void getURLs() {

        categories = new ArrayList<>();

        // Nine lists, one per category; once filled their sizes are 8, 6, 1, 1, 1, 3, 3, 1 and 3.
        ArrayList<URLItem> admissions = new ArrayList<>();
        ArrayList<URLItem> programmes = new ArrayList<>();
        ArrayList<URLItem> beyond = new ArrayList<>();
        ArrayList<URLItem> openDay = new ArrayList<>();
        ArrayList<URLItem> askAdmissions = new ArrayList<>();
        ArrayList<URLItem> publications = new ArrayList<>();
        ArrayList<URLItem> experiences = new ArrayList<>();
        ArrayList<URLItem> latest = new ArrayList<>();
        ArrayList<URLItem> social = new ArrayList<>();

        // Each URLItem takes the link first and the display title second; for a single-entry list
        // that title is what WebviewActivity receives.
        admissions.add(new URLItem("http://www.university.example/oam/apply-to-university/singapore-cambridge-gce-a-level/admissions-requirements", "Singapore-Cambridge GCE ‘A’ Level"));
        admissions.add(new URLItem("http://www.university.example/oam/apply-to-university/polytechnic-diploma-from-singapore/admissions-requirements", "Polytechnic Diploma"));
        admissions.add(new URLItem("http://www.university.example/oam/apply-to-university/international-baccalaureate-(ib)-diploma/admissions-requirements", "International Baccalaureate Diploma"));
        admissions.add(new URLItem("http://www.university.example/oam/apply-to-university/singapore-citizens-sprs-with-international-qualifications/admissions-requirements", "SG Citizens/PRs with International Qualifications"));
        admissions.add(new URLItem("http://www.university.example/oam/apply-to-university/international-qualifications/admissions-requirements", "International Qualifications"));
        admissions.add(new URLItem("http://www.university.example/oam/apply-to-university/international-qualifications/admissions-requirements", "Indian Standard 12"));
        admissions.add(new URLItem("http://www.university.example/oam/scholarships", "Uni Scholarships"));
        admissions.add(new URLItem("http://www.university.example/oam/financial-aid", "Financial Aid"));

        programmes.add(new URLItem("http://www.university.example/oam/undergraduate-programmes/programmes-introduction/ppe", "Philosophy, Politics, and Economics (PPE)"));
        programmes.add(new URLItem("https://www.eng.university.example/undergraduatestudies/e-scholars/", "Engineering Scholars Programme (E-Scholars)"));
        programmes.add(new URLItem("https://www.eng.university.example/", "Engineering Multidisciplinary Specialisations"));
        programmes.add(new URLItem("http://www.university.example/oam/undergraduate-programmes/1st-Choice", "First Choice Bonus Points Scheme"));
        programmes.add(new URLItem("http://www.university.example/oam/scholarships/freshmen-singapore-citizens/stephen-riady-young-entrepreneur-scholarship", "Stephen Riady Young Entrepreneur Scholarship"));
        programmes.add(new URLItem("http://news.university.example/highlights/pursuing-passions-forefront-new-initiatives?utm_source=corpsite&utm_medium=featurebanner", "Design-Your-Own-Module (DYOM)"));

        beyond.add(new URLItem("http://www.university.example/oam/why-university/universitybeyond", "#UniBeyond"));

        openDay.add(new URLItem("http://university.example//openday/2019/", "Uni Open Day"));

        askAdmissions.add(new URLItem("https://www.askadmissions.university.example/","Ask Admissions"));

        publications.add(new URLItem("http://online.fliphtml5.com/example/eagk/", "Undergraduate Viewbook"));
        publications.add(new URLItem("http://online.fliphtml5.com/example/jebe/", "Scholarship & Financial Aid Brochure"));
        publications.add(new URLItem("http://online.fliphtml5.com/example/tomy/", "International Prospectus"));

        experiences.add(new URLItem("http://www.university.example/oam/why-university/experiences-@-university/chat", "Live Chat"));
        experiences.add(new URLItem("https://myaces.university.example/uasonline2/outreach/newBooking.do", "Student-led Campus Tour"));
        experiences.add(new URLItem("http://www.university.example/oam/app/", "Campus Explorer App"));

        latest.add(new URLItem("http://news.university.example/highlights", "Latest @  Uni"));

        social.add(new URLItem("https://www.facebook.com/UniAdmissions/", "Facebook"));
        social.add(new URLItem("https://www.instagram.com/uniadmissions/", "Instagram"));
        social.add(new URLItem("https://twitter.com/UniAdmissions", "Twitter"));

        // Index order matters: a bitmap card with id 2 gets the one-link list added third and
        // opens WebviewActivity at once, while id 5 gets the three-entry list and goes to General
        // with its title, id and index.
        categories.add(admissions);
        categories.add(programmes);
        categories.add(beyond);
        categories.add(openDay);
        categories.add(askAdmissions);
        categories.add(publications);
        categories.add(experiences);
        categories.add(latest);
        categories.add(social);
    }


}
