/*
 * Holds a fixed catalogue of forty admissions posts in memory and hands out filtered views of it,
 * split by comparing each post's creation time with the current clock. A single shared instance,
 * created lazily by getInstance, owns the catalogue, and the private builder fills it on the first
 * request; later requests reuse the same list. allVisiblePosts keeps the posts timed strictly
 * before now and sorts them by descending id. allFuturePosts keeps the posts timed strictly after
 * now, in catalogue order. Ids and timestamps both rise through the catalogue, so the visible list
 * comes out newest first and the future list soonest first.
 */
package sg.edu.nus.admissions.data.data_management;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import sg.edu.nus.admissions.data.models.Post;

// Manually populate post data
public class DataSource {
    /**
     * Catalogue of every post, visible or not. It stays null until the first call to allPosts
     * fills it, and after that the same list object is handed back on every call. Nothing in this
     * class clears or replaces it, so the forty entries are built at most once per DataSource
     * object.
     */
    private List<Post> allPosts;
    /**
     * Shared instance returned by getInstance. It is static, so one catalogue serves every caller
     * that goes through getInstance for as long as the class stays loaded.
     */
    private static DataSource instance;

    /**
     * Returns the shared DataSource, creating it on the first call and returning that same object
     * on every later call. The class declares no constructor, so Java supplies a public
     * no-argument one. Code that calls new DataSource() directly gets a separate object with its
     * own separately built catalogue, so callers should go through this method to share one list.
     */
    public static DataSource getInstance() {
        // The first call finds the field null and creates the instance. Every later call skips
        // straight to the return.
        if (instance == null) {
            // Creating the instance does not build the catalogue. allPosts stays null until one of
            // the list methods is called, so the cost of the forty constructor calls is paid on
            // the first post request rather than here.
            instance = new DataSource();
        }
        // Later calls return the same object, so state cached in it, namely the catalogue, is
        // shared among them.
        return instance;
    }

    /**
     * Builds the catalogue on first use and returns the cached list. The list it returns is the
     * field itself, not a copy, so adding to or removing from it would change what every later
     * call sees. Both public methods only read it and copy matching posts into new lists of their
     * own. Each entry passes an id, two short strings, a body text, a link, a timestamp and four
     * further strings, which are two text values followed by two links.
     */
    private List<Post> allPosts(Context context) {
        // The null guard makes the forty additions run only on the first call. A second call with
        // any Context returns the list built the first time.
        if (allPosts == null) {
            // An ArrayList keeps insertion order, and the entries below are added with ids 1
            // through 40 in sequence. This order is the one allFuturePosts returns, and the
            // descending sort in allVisiblePosts reverses it.
            allPosts = new ArrayList<Post>();
            // Post 1 opens the catalogue and carries the lowest id and the earliest timestamp.
            // Every later timestamp is larger, so this is the first post to pass the before-now
            // check in allVisiblePosts and the last one in its sorted result. Its second text
            // value and second link are empty strings, and its first link repeats the main link.
            allPosts.add(
                    new Post(1L, "NUS Business: Be AGILE for a VUCA world", "Programme-in-focus: NUS Business School Common BBA Curriculum",
                            "Programme-in-focus: NUS Business School Common BBA Curriculum\n" +
                                    "\n" +
                                    "NUS Business School recognizes the need to empower students to be A.G.I.L.E. for the V.U.C.A. – Volatile, Uncertain, Complex and Ambiguous – world. Globally recognized for excellence in education and research, NUS Business School houses the region’s pre-eminent undergraduate leadership and management talent development programme. Delivering the best of East and West in business education, the programme integrates the breadth of Western knowledge with deep Asian insights. Through the enhanced holistic programme, students are groomed to possess multiple skill sets in several disciplines and the know-how to problem solve new business challenges, producing quality results and thriving in the current demanding workforce.\n" +
                                    "\n" +
                                    "With the newly launched common Bachelor of Business Administration (BBA) curriculum, students will be able to embark on a journey of self-discovery. They will be able to customize and decide on their preferred education pathway, be it taking up a Major or Majors, or any Minor(s) that are of interest to them. BBA Students will be A.G.I.L.E. through an Academically rigorous and flexible curriculum, diversity of Global and experiential opportunities, Industry-relevant infrastructure, varied options for Leadership development and highly Entrepreneurial environment.\n" +
                                    "\n" +
                                    "In NUS Business School, students are accepted and enrolled into the four-year Direct Honors BBA degree programme. The common admissions allow students the option to decide and declare their primary major after reading 4 semesters. There are nine majors offered under the BBA degree programme are: Accountancy, Finance, Applied Business Analytics, Business Economics, Marketing, Leadership & Human Capital Management, Operations & Supply Chain Management, Innovation & Entrepreneurship and Real Estate.",
                            "https://bba.nus.edu.sg/",
                            1706580000000L,
                            "NUS Business School Undergraduate programme", "",
                            "https://bba.nus.edu.sg/",
                            ""));
            allPosts.add(
                    new Post(2L, "NUS Accountancy: Strong Foundation in Both Accountancy and Business knowledge", "Programme-in-focus: Bachelor of Business Administration (Accountancy) with Honours",
                            "Programme-in-focus: Bachelor of Business Administration (Accountancy) with Honours\n" +
                                    "\n" +
                                    "The BBA(Acc.) programme is the BBA programme with an extended accountancy component. It is a full-fledged accountancy degree built on an especially strong foundation of business knowledge from other domains, and it is also a full-fledged business degree with a specialized rigorous focus on accountancy.\n" +
                                    "\n" +
                                    "The BBA (Acc.) programme is fully accredited by Singapore’s Accounting and Corporate Regulatory Authority (ACRA) and Institute of Singapore Chartered Accountants (ISCA). The programme produces accounting professionals who are technically competent with high ethical standards and good business sense in a global economic environment.\n" +
                                    "\n" +
                                    "Graduates of the BBA(Acc.) degree programme are qualified to directly enter the professional stage of the\u202fSingapore CA Qualification, the path to becoming a Singapore Chartered Accountant.\n" +
                                    "\n" +
                                    "NUS Business School organizes seminars and workshops to help students prepare for the working world. Students will learn job search strategies, resume writing, interview skills, networking techniques, understand their strengths and job motivations, as well as business etiquette and corporate dressing. Training offered to all business students also includes Personal Development and Career Management. Please refer to the link below for more information about the accounting internship.BIZ Career Services works closely with major accounting firms to source for suitable internship opportunities, and prepare them for the future ahead.",
                            "https://bba.nus.edu.sg/academic-programmes/bba-accountancy-programme/introduction/",
                            1706752800000L,
                            "Bachelor of Business Administration (Accountancy) programme", "Matching student talents with the needs of corporate recruiters from industries", "https://bba.nus.edu.sg/academic-programmes/bba-accountancy-programme/introduction/",
                            "http://bschool.nus.edu/career-services"));
            // Post 3 follows post 2 by another 172,800,000 ms, or two days. Its second text value
            // and second link are empty, and its first link points to a deeper page than the main
            // link.
            allPosts.add(
                    new Post(3L, "NUS Real Estate: Leading Real Estate Innovations, Shaping Cities of Tomorrow", "Programme-in-focus: Bachelor of Science (Real Estate) (Honours)",
                            "Programme-in-focus: Bachelor of Science (Real Estate) (Honours)\n" +
                                    "\n" +
                                    "This professional Honours degree programme trains students to create and manage wealth in the context of the built environment. Recognising that Real Estate is space and money over time, this programme is unique in providing an explicit link and interface between the spatial features of Real Estate and its financial attributes. Real Estate graduates play key roles in the development of the built environment as well as in the advancement of the quality of urban living through the transformation and management of real estate resources.\n" +
                                    "\n" +
                                    "Whether the student’s interests lie in Real Estate Finance and Investment, Real Estate Development, Valuation, Urban Planning or Property/Facilities Management, they can count on a good start with the Department of Real Estate at the NUS Business School.\n" +
                                    "\n" +
                                    "The edge of a comprehensive NUS education also provides the opportunity for Real Estate graduates to diversify into other areas, securing managerial positions in organizations such as banks, fund and asset management corporations, insurance companies and training establishments.",
                            "https://bschool.nus.edu.sg/real-estate/",
                            1706925600000L,
                            "NUS Real Estate Undergraduate programme", "",
                            "https://bschool.nus.edu.sg/real-estate/bsc/",
                            ""));
            // Post 4 comes 259,200,000 ms after post 3, which is three days (3 × 86,400,000). Its
            // body opens with a credit line and a blank line before the programme heading, so the
            // heading is not the body's first line here, unlike post 3. The second text value and
            // second link are empty.
            allPosts.add(
                    new Post(4L, "NUS College of Design and Engineering: Forging New Frontiers", "Programme-in-focus: NUS College of Design and Engineering programmes",
                            "(Photo Credit: Jordan Ellis)\n" +
                                    "\n" +
                                    "Programme-in-focus: NUS College of Design and Engineering programmes\n" +
                                    "\n" +
                                    "The College of Design and Engineering (CDE) is a fusion of two world-class schools – the Faculty of Engineering and the School of Design and Environment at the National University of Singapore (NUS).\n" +
                                    "\n" +
                                    "CDE takes advantage of the natural synergies and growing convergence between the fields of Engineering and Design to offer a distinctive, interdisciplinary education. Exposure to real-world scenarios, broad domain expertise and cutting-edge research in university education will empower students to thrive in their future professional roles.\n" +
                                    "\n" +
                                    "With a future-focused common curriculum, students will have a greater control of their educational experience in NUS. The flexibility to go deep, broad or both in modules, allows students to pursue professional qualifications and go beyond their majors to be effective across disciplines. The problem-based pedagogies provide practical and hands-on learning, to equip students with the skills for a rapidly-evolving and complex world.",
                            "https://cde.nus.edu.sg/",
                            1707184800000L,
                            "NUS College of Design and Engineering – Programmes", "",
                            "https://cde.nus.edu.sg/undergraduate/programmes/",
                            ""));
            // Post 5 follows post 4 by 172,800,000 ms. Like post 4, its body starts with a credit
            // line. Its second text value and second link are empty, and the first link is a
            // sub-page of the main link.
            allPosts.add(
                    new Post(5L, "NUS Architecture: Be A Part of Asia’s Architectural Champions", "Programme-in-focus: Bachelor of Arts in Architecture (Honours)",
                            "(Photo Credit: Jordan Ellis)\n" +
                                    "\n" +
                                    "Programme-in-focus: Bachelor of Arts in Architecture (Honours)\n" +
                                    "\n" +
                                    "The NUS Architecture programme is a four-year undergraduate Honours degree programme that champions design excellence through studio research, exploration and making. NUS Architecture has more than 50 years of established benchmark as a premier school of design, architecture, landscape and urbanism. Students will get to learn and design architectural solutions that are impactful to rapidly evolving world environments.\n" +
                                    "\n" +
                                    "Students will learn the fundamentals of drawing, model making and representation which will be complemented by an inspiring and liberal arts-based curriculum comprising architectural history, theory, tectonics as well as systems and technologies. An extensive range of issues drive studio research topics, promoting a development of skills necessary for students to take on complex issues of the built environment. Backed by various enrichment programmes, competition, talks and conferences, students will discover and develop critical skills and expertise beyond aesthetics and technicality, building a world that is humane and globally impactful.",
                            "https://cde.nus.edu.sg/arch/",
                            1707357600000L,
                            "NUS Architecture Undergraduate programme", "",
                            "https://cde.nus.edu.sg/arch/programmes/bachelor-of-arts-in-architecture/",
                            ""));
            // Post 6 is timed 432,000,000 ms after post 5, a five-day step (5 × 86,400,000). It is
            // one of the entries whose four trailing strings are all empty, so only the main link
            // carries a destination.
            allPosts.add(
                    new Post(6L, "NUS Civil Engineering: The Leading Civil Engineering Programme", "Programme-in-focus: Bachelor of Engineering (Civil Engineering)",
                            "Programme-in-focus: Bachelor of Engineering (Civil Engineering)\n" +
                                    "\n" +
                                    "Civil engineers plan, design and create the world around us: underground superhighways that connect us, utilities that fuels our lives, iconic skyscrapers that define our skyline, smart infrastructure that conserve resources for sustainable living, and a coastal landscape that protects us from climate change.\n" +
                                    "\n" +
                                    "The NUS Civil Engineering programme is accredited by the Engineering Accreditation Board (EAB) of Singapore, which is a signatory of the Washington Accord. This means that graduates will be accepted for the practice of engineering at the professional level, as well as for graduate studies, in countries that are part of this Accord, including USA, UK, Canada, Australia, New Zealand, Hong Kong, Japan and Korea.\n" +
                                    "\n" +
                                    "The NUS Civil Engineering programme focuses on interdisciplinary training and allows students to tailor their academic experiences to their career of choice and life goals. Students will have the opportunity to be mentored by world-class educators to become 21st century leaders who will tackle the urban challenges of climate change and high density liveable city to build a sustainable future for Singapore.",
                            "https://cde.nus.edu.sg/cee/undergraduate/beng-civil/",
                            1707789600000L,
                            "", "",
                            "",
                            ""));
            // Post 7 follows post 6 by two days (172,800,000 ms). Its body starts directly with
            // prose, without the repeated heading line that most earlier entries use. The second
            // text value and second link are empty.
            allPosts.add(
                    new Post(7L, "NUS Computer Engineering: The Best of Both Worlds", "Programme-in-focus: Bachelor of Engineering (Computer Engineering)",
                            "Computer Engineering is, at its core, about designing computing systems for a smarter world. From the Internet of Things that enhances our lives today, to smartphones and industrial control systems, these sophisticated structures require intelligent software to function and complement their hardware. Computer engineering is at the heart of modern living, ensuring that the physical world is connected with cyberspace to enhance how we live, learn and work.\n" +
                                    "\n" +
                                    "This multi-disciplinary programme brings together the fields of computer science and electrical engineering to create the synergy required to design solutions to solve increasingly complex real-world problems. Students will have the opportunity to deepen their knowledge in myriad fields such as Computing, Engineering, Mathematics, Physics and Statistics and gain practical experience through multiple projects and industrial attachments.\n" +
                                    "\n" +
                                    "Computer Engineering graduates continue to enjoy some of the highest employment rate and starting pay. As a result of the multi-disciplinary nature of the programme, graduates will have the flexibility to build their careers in the fields of IT and other industries. Past graduates have secured employment in reputable companies in renowned corporations such as Barclays, Google Mountain View, Microsoft Asia, as well as in the government sector, particularly in the armed forces.",
                            "https://cde.nus.edu.sg/ece/",
                            1707962400000L,
                            "Engineering education reimagined: Build your own degree", "",
                            "https://cde.nus.edu.sg/engineering-education-reimagined-build-your-own-degree/",
                            ""));
            // Post 8 comes two days after post 7. Its body begins with a credit line, and all four
            // trailing strings are filled. Its second link is the same address as its main link.
            allPosts.add(
                    new Post(8L, "NUS Industrial Design: Combining State-of the-art Technologies and Cutting-edge Industrial Designs", "Programme-in-focus: Bachelor of Arts in Industrial Design (Honours)",
                            "(Photo Credit: Jordan Ellis)\n" +
                                    "\n" +
                                    "Programme-in-focus: Bachelor of Arts in Industrial Design (Honours)\n" +
                                    "\n" +
                                    "Industrial Design (ID) is a human-centered problem-solving process driven by creativity, innovation, and research. Its goal is to create and deliver products, services, and communication that enhance the human experience while building business success. It is a trans-disciplinary profession that harnesses creativity to resolve problems and collaboratively creates solutions with the intent of making a product, space, system, service, experience, or business-better. It links innovation, technology, research, business, and consumer behavior to provide new value and competitive advantage across economic, social, and environmental territories.\n" +
                                    "\n" +
                                    "The NUS ID programme is a four-year full-time undergraduate Honours programme by coursework. The curriculum is divided into 3 main progressive levels, namely Design Fundamentals, Design Platforms and Final Year Thesis. Students learn fundamental design knowledge, skills and capabilities in the first 3 semesters (Design Fundamentals), put these into practice in the next 4 semesters through a series of conceptual and industry projects (Design Platforms), and finally demonstrate their proficiency with a thesis project in their final year (Final Year Thesis).",
                            "https://cde.nus.edu.sg/did/coursework/",
                            1708135200000L,
                            "NUS Industrial Design Undergraduate programme", "NUS Industrial Design Undergraduate programme - Curriculum Structure", "https://cde.nus.edu.sg/did/programme/undergraduate/",
                            "https://cde.nus.edu.sg/did/coursework/"));
            // Post 9 is only 86,400,000 ms, one day, after post 8 (1708221600000 − 1708135200000).
            // From this entry onward, most steps through post 26 are one day apart. All four
            // trailing strings are empty.
            allPosts.add(
                    new Post(9L, "NUS Infrastructure and Project Management: Developing Leaders for the Built Environment Sector", "Programme-in-focus: Bachelor of Engineering (Infrastructure and Project Management)",
                            "Programme-in-focus: Bachelor of Engineering (Infrastructure and Project Management)\n" +
                                    "\n" +
                                    "The NUS Infrastructure and Project Management undergraduate programme is a unique interdisciplinary educational offering in Asia with modules that traverse the domains of engineering, design, management, technology, building science and law.\n" +
                                    "\n" +
                                    "Students will be nurtured to become built environment professionals with T-shaped skills who will make significant contributions towards the vision of urban sustainability and address real world challenges such as climate change which require convergence across different disciplines and the development of integrated knowledge.",
                            "https://cde.nus.edu.sg/dbe/introduction-1-1/",
                            1708221600000L,
                            "", "",
                            "",
                            ""));
            // Post 10 follows post 9 by two days. Its body begins with a credit line, and its
            // first link is the same address as its main link. The second text value and second
            // link are empty.
            allPosts.add(
                    new Post(10L, "NUS Landscape Architecture: Nurturing Global Designers to Shape the World’s Future", "Programme-in-focus: Bachelor of Landscape Architecture (Honours)",
                            "(Photo Credit: Jordan Ellis)\n" +
                                    "\n" +
                                    "Programme-in-focus: Bachelor of Landscape Architecture (Honours)\n" +
                                    "\n" +
                                    "NUS Landscape Architecture provides the only four-year Honours tertiary-level programme that qualify graduates for accreditation as a practicing landscape architect in Singapore through the Singapore Institute of Landscape Architects Accreditation Programme of the Singapore Institute of Landscape Architects (SILA).\n" +
                                    "\n" +
                                    "The Programme is distinctively Asian and pantropical in its geographic attention and urban in its emphasis. The campus, strategically located in Singapore provides for diversity of culture and a cosmopolitan outlook, where greening and ecology of the built environment is a cornerstone of its urban development approach, that provides an enriching backdrop to the training of landscape architects.\n" +
                                    "\n" +
                                    "The Programme is taught in a unique education setting that concurrently promotes speculation in design with a grounded approach that develops action-oriented design outcomes relevant to real life issues. This prepares students to respond to multifaceted socio-ecological issues in Asia through critical thinking, analytical inquiry, and creative expression.",
                            "https://cde.nus.edu.sg/arch/programmes/bachelor-of-landscape-architecture/",
                            1708394400000L,
                            "NUS Landscape Architecture Undergraduate programme", "",
                            "https://cde.nus.edu.sg/arch/programmes/bachelor-of-landscape-architecture/",
                            ""));
            // Post 11 comes two days after post 10. Its first link is the same address as its main
            // link, and its second text value and second link are empty.
            allPosts.add(
                    new Post(11L, "NUS Materials Science and Engineering: The Creation and Application of Materials in Society", "Programme-in-focus: Bachelor of Engineering (Materials Science and Engineering)",
                            "Programme-in-focus: Bachelor of Engineering (Materials Science and Engineering)\n" +
                                    "\n" +
                                    "Innovations in materials science can be found everywhere in our modern society. Nearly all materials that you see and interact with have been designed by someone, and optimized to give them the exact properties needed for their intended function. New materials are constantly being developed and it is because of these developments that have allowed whole civilizations to progress; advancing from the stone age to the bronze, iron and silicon ages.\n" +
                                    "\n" +
                                    "The NUS Materials Science and Engineering (MSE) programme is a four-year undergraduate study that combines a solid foundation in solid-state physics and chemistry with practical aspects of materials design and engineering. Other than theoretical training, experimental work is an important part of the MSE curriculum. After the foundational first year, students will be specializing for a future career in either research, as a practicing professional in industry, or for a career as a technopreneur.\n" +
                                    "\n" +
                                    "Materials scientists and engineers are very flexible in career choices due to their interdisciplinary background, allowing them the flexibilities to fit into a wide range of job opportunities. Graduates have gone into a variety of industries such as semiconductor/microfabrication, aerospace, oil & gas, IT, banking, public health and many more.",
                            "https://cde.nus.edu.sg/mse/undergraduates/",
                            1708567200000L,
                            "NUS Materials Science and Engineering Undergraduate programme", "",
                            "https://cde.nus.edu.sg/mse/undergraduates/",
                            ""));
            // Post 12 follows post 11 by two days (1708740000000 − 1708567200000 = 172,800,000).
            // Its first text value ends with a trailing space, which is kept as written because
            // nothing here trims strings. The first link repeats the main link, and the second
            // pair is empty.
            allPosts.add(
                    new Post(12L, "Future-Proofing Singapore’s Healthcare System through NUS Undergraduate Healthcare Interdisciplinary Common Curriculum", "Programme-in-focus: NUS Common Curriculum for Health Professional Education",
                            "Programme-in-focus: NUS Common Curriculum for Health Professional Education\n" +
                                    "\n" +
                                    "In line with the emphasis on patient-centric and relationship-based healthcare in Singapore, NUS undergraduate students studying Dentistry, Medicine, Nursing and Pharmacy will be able to gain deeper and broader knowledge and understanding of healthcare issues and challenges through a new cross-disciplinary common curriculum.\n" +
                                    "\n" +
                                    "This cross-disciplinary curriculum seeks to cultivate awareness of social issues, teamwork, communication, ethics and professionalism, digital literacy, and interprofessional education in the context of health and healthcare. The Common Curriculum aims to equip the students with collaborative skills to engage in population healthcare planning, delivery and evaluation.\n" +
                                    "\n" +
                                    "Lessons will be conducted through blended learning with a mix of online and in-person classes, which will be customised to feature group as well as individual learning sessions such as case-based discussions, fireside chats and self-reflections.",
                            "https://medicine.nus.edu.sg/prospective-students/bachelor-of-medicine-and-bachelor-of-surgery-mbbs/nus-common-curriculum-for-health-professional-education/",
                            1708740000000L,
                            "NUS Common Curriculum for Healthcare Professional Education ", "",
                            "https://medicine.nus.edu.sg/prospective-students/bachelor-of-medicine-and-bachelor-of-surgery-mbbs/nus-common-curriculum-for-health-professional-education/",
                            ""));
            // Post 13 is one day after post 12. Its body uses "- " lines separated by blank lines
            // to form a list inside a single string. Because that string is built from many +
            // joins of literals, the compiler folds it into one constant. All four trailing
            // strings are filled.
            allPosts.add(
                    new Post(13L, "NUS Dentistry: Improving Lives through Oral Health", "Programme-in-focus: Bachelor of Dental Surgery",
                            "Programme-in-focus: Bachelor of Dental Surgery\n" +
                                    "\n" +
                                    "The NUS Faculty of Dentistry provides a 4-year undergraduate programme leading to the Bachelor of Dental Surgery (BDS) degree. The BDS degree is recognised by the Singapore Dental Council as a valid qualification for registration to practise in Singapore. Upon completion of their programme, BDS graduates can expect to service the community immediately, usually in a government hospital or clinic.\n" +
                                    "\n" +
                                    "The 4-year dental programme is divided into preclinical (years 1 and 2) and clinical (years 3 and 4) components. The methods of instruction include lectures, tutorials, seminars practical, laboratory, technique work, demonstrations and clinical treatment of patients under supervision.\n" +
                                    "\n" +
                                    "The Faculty of Dentistry is organised into 6 disciplines:\n" +
                                    "\n" +
                                    "- Oral Sciences\n" +
                                    "\n" +
                                    "- Oral and Maxillofacial Surgery\n" +
                                    "\n" +
                                    "- Endodontics, Operative Dentistry and Prosthodontics\n" +
                                    "\n" +
                                    "- Periodontics\n" +
                                    "\n" +
                                    "- Orthodontics and Paediatric Dentistry\n" +
                                    "\n" +
                                    "- Primary Dental Care & Population Oral Health.\n" +
                                    "\n" +
                                    "Dental education is delivered through comprehensive didactic and clinical sessions. The broad experience and specialisation of the academic staff combine to equip dental undergraduates with the requisite skills for general practice.",
                            "https://www.dentistry.nus.edu.sg",
                            1708826400000L,
                            "Bachelor of Dental Surgery Curriculum", "Dentistry Undergraduate Programme – FAQs", "https://www.dentistry.nus.edu.sg/Education/curriculum.html",
                            "https://www.dentistry.nus.edu.sg/Education/ug%20FAQ.html"));
            // Post 14 follows post 13 by one day (86,400,000 ms). All four trailing strings are
            // filled, and both links point to pages distinct from the main link.
            allPosts.add(
                    new Post(14L, "Yong Loo Lin School of Medicine: Inspiring Health for All", "Programme-in-focus: Bachelor of Medicine and Bachelor of Surgery",
                            "Programme-in-focus: Bachelor of Medicine and Bachelor of Surgery\n" +
                                    "\n" +
                                    "The undergraduate medical programme is a five-year course which leads to the degrees of Bachelor of Medicine and Bachelor of Surgery (MBBS). The curriculum is future-orientated, interdisciplinary and inter-professional in nature. The holistic learning experience provides students exposure to multiple facets of healthcare and prepares them to become visionary leaders and compassionate doctors of tomorrow.\n" +
                                    "\n" +
                                    "The Yong Loo Lin School of Medicine teaches traditional subjects in an integrated fashion, so that students can learn holistically about body systems and medical science basics for clinical conditions. A great emphasis is placed on treating the patient, not just the disease, to provide students with a longitudinal perspective from wellness to illness to death, and from hospital to community. Students are exposed to subjects beyond the fields of medicine, fostering cross-disciplinary learning and opportunities, equipping them with diverse skillsets that enable them to effect physical, mental and social well-being for the population.",
                            "https://medicine.nus.edu.sg/admissions/",
                            1708912800000L,
                            "Undergraduate Medicine programme Admissions Assessment", "Undergraduate Medicine programme – FAQs", "https://medicine.nus.edu.sg/admissions/admissions-assessment/",
                            "https://medicine.nus.edu.sg/admissions/faq/"));
            // Post 15 is one day after post 14. Its second text value and second link are empty,
            // and its first link points to a deeper page under the main link's path.
            allPosts.add(
                    new Post(15L, "Alice Lee Centre for Nursing Studies: Developing Nursing Leaders and Researchers of Tomorrow", "Programme-in-focus: Bachelor of Science (Nursing)",
                            "Programme-in-focus: Bachelor of Science (Nursing)\n" +
                                    "\n" +
                                    "Nursing is a healthcare profession that entails the provision of care to meet the physical, psychological and sociological needs of patients.\n" +
                                    "\n" +
                                    "The Bachelor of Science (Nursing) programme aims to prepare nurses to be safe and competent practitioners. Through the acquisition of knowledge and skills, registered nurses develop critical, analytical, and reflective skills to deliver quality care that will improve patient outcomes. They will be prepared to work with other healthcare professionals in various healthcare settings. Therefore, this programme provides a broad foundation in nursing, humanities, biological and social sciences, which are essential for preparing safe and professional nurses. In addition, the programme is designed to provide a foundation for graduate education in nursing.\n" +
                                    "\n" +
                                    "Upon completion of the programme, graduates can apply to register with the Singapore Nursing Board to practise as Registered Nurses. Graduates can also pursue their postgraduate studies offered by the Alice Lee Centre for Nursing Studies.",
                            "https://medicine.nus.edu.sg/nursing/education-2/undergraduate/",
                            1708999200000L,
                            "NUS Undergraduate Nursing programme", "",
                            "https://medicine.nus.edu.sg/nursing/education-2/undergraduate/bachelor-of-science-nursing-bachelor-of-science-nursing-hons-new/",
                            ""));
            // Post 16 follows post 15 by one day. Its main link and first link use plain http
            // rather than https. Nothing in this class opens links, so the scheme matters only to
            // whatever code reads the post later. The second pair is empty.
            allPosts.add(
                    new Post(16L, "NUS Pharmacy: An Integral Part of Singapore’s Healthcare Community", "Programme-in-focus: Bachelor of Pharmacy (Honours)",
                            "Programme-in-focus: Bachelor of Pharmacy (Honours)\n" +
                                    "\n" +
                                    "Since 1905, the Department of Pharmacy remains the only tertiary education institution in Singapore that provides pharmacy education to nurture future pharmacists and pharmaceutical scientists. As one of the most established pharmacy schools in Asia, NUS Pharmacy is ranked 10th globally and 1st in Asia for Pharmacy and Pharmacology (2023 QS World University Rankings by Subject).\n" +
                                    "\n" +
                                    "Pharmacists are healthcare professionals who are experts on medicines. Their main role within the healthcare system is to ensure that medicines are used appropriately and safely. In the process, they actively provide advice to physicians and other healthcare practitioners on the selection, dose, interactions and side effects of medicines. They also counsel patients on their medicines and monitor their health progress to ensure that patients achieve the best outcomes with their drug therapy. As a profession, pharmacy is continuously evolving in tandem with the changing healthcare landscape and advancement in medical sciences.\n" +
                                    "\n" +
                                    "Overall, the primary aim of the pharmacy course is to equip graduates with the relevant knowledge and skills for entry into the pharmacy profession. The course focuses on laying a strong foundation in pharmaceutical and clinical sciences so that graduates can readily apply these fundamental principles to their future employment, be it in community practice, hospital service, healthcare business, pharmaceutical industry or research.",
                            "http://pharmacy.nus.edu.sg/",
                            1709085600000L,
                            "NUS Pharmacy Undergraduate programme", "",
                            "http://pharmacy.nus.edu.sg/bachelor-of-pharmacy/",
                            ""));
            // Post 17 is one day after post 16. All four trailing strings are filled, and the
            // second link ends in a fragment that selects a section of its page.
            allPosts.add(
                    new Post(17L, "NUS College of Humanities and Sciences: Enhanced Undergraduate Experience in Arts and Science", "Programme-in-focus: NUS College of Humanities and Sciences Common Curriculum",
                            "Programme-in-focus: NUS College of Humanities and Sciences Common Curriculum\n" +
                                    "\n" +
                                    "The College of Humanities and Sciences (CHS) is the enhanced undergraduate experience for students of the Faculty of Arts & Social Sciences (FASS) and the Faculty of Science (FOS) at the NUS.\n" +
                                    "\n" +
                                    "CHS offers a new way of teaching, learning and thinking that emphasizes the interface and interplay between disciplines. With access to the facilities and courses in both FASS and FOS, students have the freedom and flexibility to explore different subjects and chart their own pathway.\n" +
                                    "\n" +
                                    "The CHS common curriculum comprises 13 modules, which equates to one-third of the total undergraduate curriculum. It is designed to help students build strong foundations in reading, writing, critical thinking and numeracy, as well as develop the traits of adaptability, resilience and empathy. Beyond this, students are trained to think, synthesize and integrate knowledge and insights across disciplines towards solving complex problems, and to prepare them for a digital world and a future of change and complexity.",
                            "https://chs.nus.edu.sg/",
                            1709172000000L,
                            "NUS College of Humanities and Sciences – Programmes", "NUS College of Humanities and Sciences – FAQs", "https://chs.nus.edu.sg/programmes/",
                            "https://chs.nus.edu.sg/prospective-students/#admissions-faqs"));
            // Post 18 follows post 17 by one day. Its second argument lacks the
            // "Programme-in-focus: " prefix that its body's first line carries, so the two are not
            // identical text here. The first link repeats the main link, and the second pair is
            // empty.
            allPosts.add(
                    new Post(18L, "NUS Anthropology: Interpreting Human Behaviour Holistically", "Bachelor of Social Sciences (Honours) in Anthropology",
                            "Programme-in-focus: Bachelor of Social Sciences (Honours) in Anthropology\n" +
                                    "\n" +
                                    "Anthropology is the study of what makes a person, human. It considers the range of human diversity, accounting for how people in different times and places have developed distinctly different societies. It exposes the vast variety of different beliefs and health practices, economic and political systems, material culture, and even different notions of beauty, the environment, food, family and life in general. In the process of questioning and seeking answers, anthropology overturns common-sense views of the world and unravels the possibilities of human existence.\n" +
                                    "\n" +
                                    "In the study of Anthropology, students will be equipped with analytical and methodological skills to carefully observe and interpret human behaviour holistically. Ethnography, as a hallmark of anthropology’s distinctive approach to studying human societies, offers intimate views of social life as they happen and how they are linked to the larger forces and global systems to which they may be connected. The wealth of ethnographic insights, combined with anthropological theorizing, are powerful tools for understanding contemporary social issues and problems.\n" +
                                    "\n" +
                                    "hAnthropology graduates are trained observers, who are adept at collecting data systematically and contextually; listening and observing what others are doing; researching and appreciating the historical and socio-political context; applying various explanatory cultural models; and adopting a broad and comparative perspective to frame and understand issues. Cultural expertise – a key component of anthropological training and research, is a highly sought-after skillset by employers and institutions covering a wide-ranging scope of industries.",
                            "https://fass.nus.edu.sg/soc/discoveranthro/",
                            1709258400000L,
                            "NUS Anthropology Undergraduate programme", "",
                            "https://fass.nus.edu.sg/soc/discoveranthro/",
                            ""));
            // Post 19 is one day after post 18. As with post 18, the second argument drops the
            // prefix that the body's first line has. All four trailing strings are empty.
            allPosts.add(
                    new Post(19L, "NUS Social Work: Providing A Distinctive Asian Perspective in Social Work and Social Development", "Bachelor of Social Science (Honours) in Social Work",
                            "Programme-in-focus: Bachelor of Social Science (Honours) in Social Work\n" +
                                    "\n" +
                                    "Have a passion for advocating for social justice and inclusiveness in the society? Keen to work with clients to address their needs and strive for a better quality of life for every individual? The NUS Work Programme is for you.\n" +
                                    "\n" +
                                    "The NUS Social Work programme aims to provide students with the knowledge and skills to be a professional social work practitioner, through classroom teaching, interpersonal skills training and supervised field practice. The programme curriculum will expose students to a wide range of social science theories, organisation planning in the social service, human resource management and research. These knowledge and skills are applicable in real-world scenarios during the compulsory field placement, under the supervision of a qualified social work practitioner.\n" +
                                    "\n" +
                                    "In recent years, a wide range of professional job opportunities have opened up for social work graduates. Some examples include government ministries, hospitals and health care centres, special education needs schools, youth and children care agencies, senior and eldercare agencies and many more. Additionally, social work graduates can also find employment in areas such as social enterprises, volunteer management, human resource management, mass communication and more.",
                            "https://fass.nus.edu.sg/swk/discoverswk/",
                            1709344800000L,
                            "", "",
                            "",
                            ""));
            // Post 20 follows post 19 by one day. All four trailing strings are empty. For
            // example, if the clock stands between this timestamp and post 21's, allVisiblePosts
            // returns ids 20 down to 1 and allFuturePosts returns ids 21 up to 40.
            allPosts.add(
                    new Post(20L, "NUS Philosophy, Politics and Economics Programme: Multidimensional Examination of Social and Political Phenomena", "Programme-in-focus: Bachelor of Arts (Honours) in Philosophy, Politics and Economics",
                            "Programme-in-focus: Bachelor of Arts (Honours) in Philosophy, Politics and Economics\n" +
                                    "\n" +
                                    "The NUS Philosophy, Politics & Economics Cross-Disciplinary Programme (PPE) at the College of Humanities and Sciences (CHS) aims to develop students’ critical, applied and strategic thinking skills. These skills are crucial in the workplace of the future, where more emphasis will be placed on the ability to analyze situations from multiple perspectives and to develop creative and effective solutions.\n" +
                                    "\n" +
                                    "Students in PPE will encounter a curated suite of multi-purpose intellectual tools from Philosophy, Political Science, and Economics, three well-established disciplines of the humanities and social sciences. The programme aims to train a generation of strategy analysts and policy formulators with the capability to approach social and political issues from multiple disciplinary angles, and thereby add value to their organisations and society at large.",
                            "https://chs.nus.edu.sg/programmes/ppe/",
                            1709431200000L,
                            "", "",
                            "",
                            ""));
            // Post 21 is one day after post 20. All four trailing strings are filled, and its
            // first link is the same address as its main link.
            allPosts.add(
                    new Post(21L, "NUS Environmental Studies: Formulating Solutions for a Sustainable Future", "Programme-in-focus: Bachelor of Environmental Studies",
                            "Programme-in-focus: Bachelor of Environmental Studies\n" +
                                    "\n" +
                                    "The NUS Bachelor of Environmental Studies (BES) programme combines science disciplines from diverse areas, whilst nurturing students’ passion for the environment and conservation. It is designed to produce the next generation of environmental professionals who can contribute to the world with solutions for complex, modern environmental issues such as climate change, land conversion, habitat and species conservation, water usage, alternative energy and the building of liveable high-density cities.\n" +
                                    "\n" +
                                    "The BES programme is a four-year direct Honours programme. Its interdisciplinary nature requires students to acquire a strong foundation in biology, chemistry, economics, geography, law, management, math, policy, public health and statistics. The range of knowledge and transferable skills acquired during the programme enriches postgraduate studies and enhances student’s employability. These allow students with an aptitude and passion for environmental issues to translate their enthusiasm into meaningful action.",
                            "https://envstudies.nus.edu.sg/",
                            1709517600000L,
                            "NUS Bachelor of Environmental Studies (BES) Undergraduate programme", "NUS Sustainability", "https://envstudies.nus.edu.sg/",
                            "https://sustainability.nus.edu.sg/"));
            // Post 22 follows post 21 by one day. Its first link repeats the main link, and the
            // second text value and second link are empty.
            allPosts.add(
                    new Post(22L, "NUS Data Science and Analytics: Data that will Inspire Changes Around the World", "Programme-in-focus: Bachelor of Science (Honours) with Major in Data Science and Analytics",
                            "Programme-in-focus: Bachelor of Science (Honours) with Major in Data Science and Analytics\n" +
                                    "\n" +
                                    "The NUS Data Science and Analytics (DSA) programme is a four-year direct undergraduate Honours programme aimed to prepare graduates to be ready to acquire, manage and explore data that will inspire change around the world. Students will read modules in Mathematics, Statistics and Computer Science, and be exposed to the interplay among these 3 key disciplines. In the third and fourth years of study, students will gain in-depth subject matter insights such as computation and optimisation, computer algorithms, database and data processing, data mining and machine learning, and high-dimensional statistics.\n" +
                                    "\n" +
                                    "Students will also undertake a capstone project module that is industrial-driven, honing their skills to work with data and tackle real-life issues. In addition, students may choose to take elective modules which have a substantial computing/programming component, such as Computer Science modules (in database, data processing, algorithms, and computing), High-Dimensional Statistical Analysis, and Optimisation for Large-Scale Data-Driven Inference.\n" +
                                    "\n" +
                                    "With Singapore as a financial hub, and key industries focusing on biomedical sciences and healthcare, manufacturing, e-commerce and sustainable energy, the DSA programme will equip graduates with the skills to uncover hidden stock market indicators, extract information from medical images, predict consumer behaviour and a host of other useful outcomes. Graduates of the DSA programme can expect to build a career as Data Science professionals in the public sector as well as private firms and organisations in industries ranging from technology to e-commerce, finance, infocomm, telecommunications and transportation, where there is an increasing need for extensive data collection, processing and analysis.",
                            "https://www.stat.nus.edu.sg/prospective-students/undergraduate-programme/data-science-and-analytics/",
                            1709604000000L,
                            "Major in Data Science and Analyticsv", "",
                            "https://www.stat.nus.edu.sg/prospective-students/undergraduate-programme/data-science-and-analytics/",
                            ""));
            // Post 23 is one day after post 22. All four trailing strings are filled, and the
            // first link matches the main link.
            allPosts.add(
                    new Post(23L, "NUS Food Science and Technology: Satisfying the Need for Sustainable Food Quality, Safety and Security", "Programme-in-focus: Bachelor of Science in Food Science and Technology",
                            "Programme-in-focus: Bachelor of Science in Food Science and Technology\n" +
                                    "\n" +
                                    "Food Science is the study of the nature of foods, the causes of their deterioration and the principles underlying methods of processing, while Food Technology is concerned with the application of science to food to satisfy the needs of society for sustainable food quality, safety and security.\n" +
                                    "\n" +
                                    "The NUS Food Science and Technology (FST) programme therefore combines the study of basic sciences such as chemistry, biochemistry, microbiology, mathematics and engineering and how these are applied to food systems. The subject also examines the relationships of food to man in terms of nutrition for health and safety, food acceptability and consumer protection.\n" +
                                    "\n" +
                                    "FST prepares students for careers in basic and applied science research, but also specifically for careers related to food and allied industries. FST graduates obtain positions in quality control and quality assurance, production management, R&D technical sales, food inspection services, and product development. The food industry in Singapore continues to see tremendous growth and this is accompanied by a demand for well qualified Food Scientists and Technologists.",
                            "https://www.fst.nus.edu.sg/education/undergraduate-programme/admission-information/",
                            1709690400000L,
                            "Undergraduate Food Science and Technology programme", "Undergraduate Food Science and Technology programme – FAQs", "https://www.fst.nus.edu.sg/education/undergraduate-programme/admission-information/",
                            "https://www.fst.nus.edu.sg/education/undergraduate-programme/frequently-asked-questions/"));
            // Post 24 follows post 23 by one day. All four trailing strings are filled, and the
            // main link is a bare host with no path.
            allPosts.add(
                    new Post(24L, "NUS Faculty of Law: Asia’s Global Law School", "Programme-in-focus: Bachelor of Law (Honours)",
                            "Programme-in-focus: Bachelor of Law (Honours)\n" +
                                    "\n" +
                                    "The Bachelor of Laws (Honours) (LLB (Hons)) undergraduate degree is a professional degree recognised for admission to practise law in Singapore. NUS Law graduates have also been admitted to practice in Malaysia, in several Commonwealth jurisdictions such as Australia, Canada and the United Kingdom, and some states in the U.S. such as California and New York.\n" +
                                    "\n" +
                                    "Students on the four-year LLB (Hons) programme have an opportunity to spend a semester or two at a foreign university as part of their Student Exchange Programme, in one of the leading law schools in Australia, Canada, East Asia, Europe, New Zealand, United Kingdom and the United States.",
                            "https://law1.nus.edu.sg",
                            1709776800000L,
                            "NUS 4-Year LLB Programme", "NUS 4-Year LLB Programme – FAQs", "https://law1.nus.edu.sg/admissions/4_yrs_llb_prog.html",
                            "https://law1.nus.edu.sg/admissions/faqs.html"));
            // Post 25 is one day after post 24. Its body ends on a list item without a trailing
            // newline. The first link repeats the main link, and the second pair is empty.
            allPosts.add(
                    new Post(25L, "NUS Business Analytics: Making Sense of Data", "Programme-in-focus: Bachelor of Science in Business Analytics (Honours)",
                            "Programme-in-focus: Bachelor of Science in Business Analytics (Honours)\n" +
                                    "\n" +
                                    "Today’s businesses run on data. From web analytics and accounting to market research and demographics, the information-centric world generates countless terabytes of data year after year. Hence, data analysts play an increasingly important role in making sense of all these data.\n" +
                                    "\n" +
                                    "Undergraduates will gain a strong foundation in statistical and analytical methods that form the backbone of data science. They will learn to work with spreadsheets, aggregate data, evaluate statistical significance, and determine statistical trends. Having a background in Business Analytics will allow graduates to easily find a niche in any industry as data analysts are required everywhere from IT consultancies to web marketing agencies and even at leading startups.\n" +
                                    "\n" +
                                    "Students can even build onto their expertise with one of the three specialization offered to Business Analytic students:\n" +
                                    "\n" +
                                    "- Financial Analytics\n" +
                                    "\n" +
                                    "- Marketing Analytics\n" +
                                    "\n" +
                                    "- Machine Learning-based Analytics (New and undergoing approving process!)",
                            "https://www.comp.nus.edu.sg/programmes/ug/ba/",
                            1709863200000L,
                            "Bachelor of Science in Business Analytics programme", "",
                            "https://www.comp.nus.edu.sg/programmes/ug/ba/",
                            ""));
            // Post 26 follows post 25 by one day. It is the last entry in the run of one-day steps
            // that began at post 13. Its first link repeats the main link, and the second pair is
            // empty.
            allPosts.add(
                    new Post(26L, "NUS Computer Science: Transforming an Idea into Reality", "Programme-in-focus: Bachelor of Computing in Computer Science (Honours)",
                            "Programme-in-focus: Bachelor of Computing in Computer Science (Honours)\n" +
                                    "\n" +
                                    "Studying latest developments in AI and machine learning, whilst fostering deep connections at leading companies and industry leaders in software, social media and gaming, are opportunities provided to NUS computer science students. Graduates demonstrate the strongest technical foundation across all sub-disciplines of computing and systems, adding testimony to NUS Computer Science programme as a truly immersive education. Although the programme is well grounded in theory, there is special emphasis placed on skills that matter to employers. As part of the curriculum, students will build and develop applications, while learning the theoretical foundations of Computer Science that make it all possible.\n" +
                                    "\n" +
                                    "The end goal of the Computer Science programme is to prepare students for a rewarding career as computing professionals. Graduates from the programmes have gone on to illustrious careers in leading companies, from Silicon Valley startups to Wall Street Banks. The project-based approach means that students will build a portfolio that can be showcased to employers and demonstrate an individual’s achievements as a software developer and engineer.",
                            "https://www.comp.nus.edu.sg/programmes/ug/cs/curr/",
                            1709949600000L,
                            "NUS Computer Science Undergraduate programme", "",
                            "https://www.comp.nus.edu.sg/programmes/ug/cs/curr/",
                            ""));
            // Post 27 comes 259,200,000 ms, three days, after post 26 (1710208800000 −
            // 1709949600000). Its first link differs from its main link, and its second text value
            // and second link are empty.
            allPosts.add(
                    new Post(27L, "NUS Information Systems: Designing, Implementing and Managing IT", "Programme-in-focus: Bachelor of Computing in Information Systems (Honours)",
                            "Programme-in-focus: Bachelor of Computing in Information Systems (Honours)\n" +
                                    "\n" +
                                    "Information System at NUS is all about designing, implementing and managing IT. Students will gain a world-class education in computer networking, enterprise systems, digital marketing and management. NUS Information Systems is a holistic field of study that prepares students for a rewarding career in IT management, systems architecture, network engineering, or anything else where people, IT and systems meet.\n" +
                                    "\n" +
                                    "NUS Information Systems is a four-year undergraduate programme that equips students with the ability to integrate infocomm technology fundamentals with domain expertise to develop innovative solutions for organisations. They will become proficient in the specialization of their choice – Digital Product and Platform Management, Financial Technology, or Intelligent Systems Solutioning – learning through in-depth understanding of projects and case studies that are aligned with industry best practices. Students will become proficient in the design and development of infocomm solutions and the management of infocomm projects. These skills are vital in helping students develop careers that are emphasized in the National Infocomm Media 2025 masterplan, such as techno-strategists, solution architect and infocomm project manager.",
                            "https://www.comp.nus.edu.sg/programmes/ug/is/",
                            1710208800000L,
                            "NUS Information Security Undergraduate programme", "",
                            "https://www.comp.nus.edu.sg/programmes/ug/isc/",
                            ""));
            // Post 28 follows post 27 by two days. All four trailing strings are filled, and both
            // links sit under the main link's host.
            allPosts.add(
                    new Post(28L, "NUS College: Singapore’s First Honours College", "Programme-in-focus: NUS College programme",
                            "Programme-in-focus: NUS College programme\n" +
                                    "\n" +
                                    "NUS College (NUSC) is the undergraduate Honours college of the NUS. At NUSC, students from across the University are offered a platform to acquire skills, experiences and perspectives to complement their chosen major. This is done through a broad, interdisciplinary curriculum, residential experience, global exposure and a supportive, inclusive community.\n" +
                                    "\n" +
                                    "The NUSC curriculum empowers students to be globally-minded problem solvers who are ready to learn across boundaries and collaborate with others to make an impact on the world. In order to achieve this, NUSC offers a holistic and interdisciplinary education delivered in small group seminar-style classes, that intertwines living and learning. A wealth of diverse perspectives, local and global, are woven into the curriculum. Experiential learning programmes and dedicated moments of reflection are also integral to the curriculum, to develop cross-cultural competencies and foster student’s personal development by pushing them to be curious, critical, open-minded and adaptable.",
                            "https://nuscollege.nus.edu.sg/",
                            1710381600000L,
                            "NUS College Admission Application", "NUS College – FAQs", "https://nuscollege.nus.edu.sg/application/",
                            "https://nuscollege.nus.edu.sg/faq/"));
            // Post 29 is two days after post 28. All four trailing strings are filled.
            allPosts.add(
                    new Post(29L, "Yong Siew Toh Conservatory of Music: Asia’s Most Exciting International Conservatory", "Programme-in-focus: Bachelor of Music (Honours)",
                            "Programme-in-focus: Bachelor of Music (Honours)\n" +
                                    "\n" +
                                    "Founded in 2003, Yong Siew Toh Conservatory of Music (YST Conservatory) has quickly established a reputation as Asia’s most exciting international conservatory by bringing together a world-class faculty and facility to develop excellence in instrumental performance and composition. Building on this strong foundation, the Conservatory has evolved over the past decade to become one of the world’s most distinctive music school through diversifying its offerings and connecting more authentically with its surrounding community.\n" +
                                    "\n" +
                                    "Students embark on a four-year full-time programme which builds out from a focus on one of 20 specific music majors. With enrolment kept to just 55 each year from Singapore, Asia and around the world, each student receives individualised attention in helping them shape their distinctive artistic identity, and is part of a multicultural, diverse student body. All undergraduates receive generous support that covers all financial costs, thanks to the Government of Singapore, the Yong Loo Lin Trust, and other benefactors.\n" +
                                    "\n" +
                                    "The Bachelor of Music (Honours) programme is driven by two key aims: Nurturing artistic identity as a driver and compass for excellence; and engaging the broader ecosystem to give music greater resonance. It comprises overlapping spheres of activity, which inform and enrich each other as well as open up ever-new meaning to the student’s musical journeys.",
                            "https://www.ystmusic.nus.edu.sg/",
                            1710554400000L,
                            "NUS Bachelor of Music Undergraduate Programme", "NUS Bachelor of Music Undergraduate Admissions", "https://www.ystmusic.nus.edu.sg/programmes-bachelor-of-music-curriculum/",
                            "https://www.ystmusic.nus.edu.sg/admissions-how-to-apply/"));
            // Post 30 comes five days (432,000,000 ms) after post 29. From here to post 40 the
            // steps alternate between two and five days. Every link on this entry uses http, and
            // all four trailing strings are filled.
            allPosts.add(
                    new Post(30L, "Here to Support: NUS Financial Aid & Scholarship Schemes", "NUS Financial Aid & Scholarship Schemes",
                            "NUS Financial Aid & Scholarship Schemes\n" +
                                    "\n" +
                                    "NUS offers a variety of financial aid schemes which are designed to help meet a portion of the educational and living expenses of financially-needy students in the form of loans, bursaries and work-study opportunities. These schemes are administered by the Office of Financial Aid (OFA).\n" +
                                    "\n" +
                                    "NUS also partners with the Ministry of Education (MOE) and other external organisations to offer more financial aid options.\n" +
                                    "\n" +
                                    "Additionally, NUS offers a variety of undergraduate scholarships and awards in recognition of outstanding academic achievements, leadership qualities and special talents.\n" +
                                    "\n" +
                                    "The NUS Scholarships are freshmen scholarships provided to identify and support outstanding Singapore Citizen students who demonstrate academic excellence, high intellectual capacity, sound character, strong leadership potential, and a passion for creativity and innovation.",
                            "http://www.nus.edu.sg/oam/financial-aid",
                            1710986400000L,
                            "Overview & Eligibility for Full-time Undergraduates", "Application for Financial Aid & Donated Scholarships", "http://www.nus.edu.sg/oam/financial-aid/overview-eligibility-for-full-time-undergraduates",
                            "http://www.nus.edu.sg/oam/financial-aid/application"));
            // Post 31 follows post 30 by two days. All four trailing strings are filled, and the
            // second link uses https while the other two links use http.
            allPosts.add(
                    new Post(31L, "NUS Overseas College: Overseas Opportunities for Aspiring Entrepreneurs", "Programme-in-focus: NUS Overseas College Programme",
                            "Programme-in-focus: NUS Overseas College Programme\n" +
                                    "\n" +
                                    "Do you have the penchant for entrepreneurship? Interested to explore potential business ideas, work in a start-up or get into the thick of building a company? The NUS Overseas Colleges (NOC) programme offers vast opportunities to cultivate global networks, develop a risk-taking mindset and gain knowledge on raising venture capital!\n" +
                                    "\n" +
                                    "The NOC programme provides undergraduates a unique opportunity for an education in entrepreneurship at different locations: Silicon Valley and New York in the US, Shanghai and Beijing in China, Stockholm in Sweden, Israel, Germany, Switzerland, Singapore and more. As part of the NOC programme, students will complete an internship at a technology-based start-up in some of the world’s leading entrepreneurial hubs, and have the chance to take classes at reputable foreign universities, such as Stanford University, NYU Tandon School of Engineering, Fudan University, Tsinghua University and more!\n" +
                                    "\n" +
                                    "The NOC programme isn’t just another NUS programme. It is an invaluable opportunity and experience to kickstart a student’s very own entrepreneurial journey!",
                            "http://enterprise.nus.edu.sg/educate/nus-overseas-colleges/",
                            1711159200000L,
                            "Opportunities and options available in the NOC programme", "Find out more from NOC programme Alumni", "http://enterprise.nus.edu.sg/educate/nus-overseas-colleges/programmes",
                            "https://enterprise.nus.edu.sg/education-programmes/nus-overseas-colleges/our-alumni/"));
            // Post 32 is five days after post 31. Its body lists items with single newlines rather
            // than the blank-line spacing used in post 13. The first link repeats the main link,
            // and the second pair is empty.
            allPosts.add(
                    new Post(32L, "NUS Libraries: The Largest Academic and Research Library in Singapore", "NUS Libraries",
                            "NUS Libraries plays a pivotal role in partnering the NUS community to advance scholarship and research. It comprises eight libraries, with the Central Library being the flagship and largest. Being the largest academic and research library in Singapore, NUS libraries has a rich collection of more than 3 million volumes covering multidisciplinary subjects.\n" +
                                    "\n" +
                                    "NUS Libraries provides a wide array of resources and services to empower the NUS community. You can borrow textbooks, reference journal articles, borrow equipment (such as webcams, VR sets, camcorders etc.) and more at the libraries. If you need any assistance to boost your writing and presenting skills, in partnership with the Centre for English Language Communication (CELC), NUS Libraries Writer’s Centre helps students and faculty members in all types of writing assignments and academic or workplace related presentations.\n" +
                                    "\n" +
                                    "Discover more our libraries:\n" +
                                    "- Central Library\n" +
                                    "- C J Koh Law Library\n" +
                                    "- Hon Sui Sen Memorial Library\n" +
                                    "- Medicine + Science Library\n" +
                                    "- Music Library\n" +
                                    "- Wan Boo Sow Chinese Library",
                            "https://nus.edu.sg/nuslibraries",
                            1711591200000L,
                            "NUS Libraries", "",
                            "https://nus.edu.sg/nuslibraries",
                            ""));
            // Post 33 follows post 32 by two days. All four trailing strings are empty, so, as for
            // posts 6, 9, 19 and 20, only the main link gives a destination.
            allPosts.add(
                    new Post(33L, "NUS Centre for Future-ready Graduates: Suit Up for Your Future Career", "NUS Centre for Future-ready Graduates",
                            "The NUS Centre for Future-ready Graduates (CFG) is NUS’ dedicated career centre that supports NUS students to be career-ready through a structured suite of offerings throughout their time in university. Not only does CFG support current NUS students, it supports NUS alumni as they journey through their careers, and adult lifelong learners at NUS. CFG works closely with employer partners to build a pipeline of talent for their organisations.\n" +
                                    "\n" +
                                    "Explore the offerings from CFG:\n" +
                                    "- Signature CFG Programmes to equip participants for career success\n" +
                                    "- Personalised Career Advisory\n" +
                                    "- Access to Jobs and Internships\n" +
                                    "- Digital Career Resource Library\n" +
                                    "- AI and Technological Tools",
                            "https://nus.edu.sg/cfg",
                            1711764000000L,
                            "", "",
                            "",
                            ""));
            // Post 34 is five days after post 33. Its body places a description line directly
            // under each "- " item. All four trailing strings are filled.
            allPosts.add(
                    new Post(34L, "NUS Global Programmes: Developing Students into Global Citizens", "NUS Global Programmes",
                            "The NUS global programmes aim to develop students into global citizens with an understanding of the multiplicities and complexities of the world. Students will be able to better appreciate and empathize for others, celebrate the benefits of diversity and difference, which better prepares them for the fast changing and globalizing world. Students will have a change to learn a new language, immerse themselves in a new culture, make new friends, take road trips and explore unique places.\n" +
                                    "\n" +
                                    "The Global Programmes includes:\n" +
                                    "\n" +
                                    "- Student Exchange Programme (SEP)\n" +
                                    "Choose from more than 300 partner universities in more than 40 countries and spend up to a year at the overseas partner university\n" +
                                    "\n" +
                                    "- International Summer and Winter Programme (i-SP)\n" +
                                    "Get global exposure while earning units towards your degree over vacation\n" +
                                    "\n" +
                                    "- Study Trips for Engagement and EnRichment (STEER)\n" +
                                    "Learn more about the diverse socio-cultural environments of the emerging and evolving regions such as Central Asia and Southern Europe, through a mix of classroom-based learning and experiential site visits\n" +
                                    "\n" +
                                    "- International Research Attachment Programme (i-RAP)\n" +
                                    "Conduct research alongside experienced researchers at world-renowned labs, gaining valuable lab experience and contributing to cutting-edge research",
                            "https://www.nus.edu.sg/gro/about-us/global-programmes",
                            1712196000000L,
                            "Student Exchange Programme", "International Summer and Winter Programme", "https://www.nus.edu.sg/gro/global-programmes/student-exchange",
                            "https://www.nus.edu.sg/gro/global-programmes/summer-and-winter-programmes"));
            // Post 35 follows post 34 by two days. All four trailing strings are filled, and each
            // link points to a different page under one host.
            allPosts.add(
                    new Post(35L, "NUS Centre for Language Studies: Not just language skills but a truly global education", "Programme-in-focus: NUS Centre for Language Studies programmes",
                            "Programme-in-focus: NUS Centre for Language Studies programmes\n" +
                                    "\n" +
                                    "The NUS Centre for Language Studies (CLS) offers thirteen language modules ranging from elementary to advanced levels. Students can read language modules as part of their Unrestricted Electives outside their major to fulfil their Degree requirements. In today’s world of growing globalization and internationalization, these language skills provide students with valuable economic and social resource to market their expertise globally.\n" +
                                    "\n" +
                                    "Students may choose to enrich and hone their foreign language skills by participating in the CLS Language Immersion Programme. They can perfect their language skills by immersing in the local culture of countries such as France, Germany and Japan, through homestays, excursions and exciting cultural programmes. Students may also apply for the Language Preparation Programme (LPP) where enrolled students are guaranteed four semesters of language modules of their choice (French, German or Korean) and be able to put it to good use and practice during the Student Exchange Programme (SEP) in summer. Endless cultural opportunities await!",
                            "https://fass.nus.edu.sg/cls/module-description/",
                            1712368800000L,
                            "CLS Language Immersion Programmes", "CLS Language Preparation Programme", "https://fass.nus.edu.sg/cls/immersion-2-2/",
                            "https://fass.nus.edu.sg/cls/language-preparation-programme/"));
            // Post 36 is five days after post 35. Its body numbers its sections inside the string
            // itself. All four trailing strings are filled, and its main link is the same address
            // that post 37 uses as its main link.
            allPosts.add(
                    new Post(36L, "Life on Campus: What’s in a Home?", "NUS Residential Life",
                            "At NUS, there are 14 distinct homes across 4 housing models for students to choose from.\n" +
                                    "\n" +
                                    "1. Halls of Residences\n" +
                                    "\n" +
                                    "Known for vibrant CCA, history and culture, living in the halls of residences is the epitome of college life and home away from home. Students can make new acquaintances and actively participate in hall activities. They also have the option to complete general modules with fellow hall mates\n" +
                                    "\n" +
                                    "2. Houses\n" +
                                    "\n" +
                                    "At Houses, expect lots of ground-up initiatives co-led by residents, peer mentorship, and a structured Proactive Pastoral Care (PPC) system – where every resident is assigned to a small yet robust support group.\n" +
                                    "\n" +
                                    "3. Residential Colleges\n" +
                                    "\n" +
                                    "The Residential Colleges provide a one-of-a-kind learning community where students are enrolled in academic programmes to learn and live alongside like-minded peers and esteemed professors.\n" +
                                    "\n" +
                                    "4.Student Residences\n" +
                                    "\n" +
                                    "At the Student Residences, residents have the option to participate in residential activities at a level that they are comfortable with. Programmes span across themes of wellness, personal effectiveness, sports, cultural appreciation and community service.",
                            "https://nus.edu.sg/osa/residential-options/halls-of-residence",
                            1712800800000L,
                            "NUS Houses", "NUS Residential Colleges", "https://nus.edu.sg/osa/residential-options/houses",
                            "https://nus.edu.sg/osa/campus-living/residential-options/residential-colleges"));
            // Post 37 follows post 36 by two days. Its first link repeats the main link, and its
            // second link is the same address as post 36's second link, so two entries point
            // there.
            allPosts.add(
                    new Post(37L, "Life on Campus: Halls of Residence & Residential Colleges", "Halls of Residence & Residential Colleges",
                            "HALLS OF RESIDENCE\n" +
                                    "\n" +
                                    "The Halls of Residence, each with its own unique tradition and heritage, are vibrant communities dedicated to experiential learning.\n" +
                                    "\n" +
                                    "Imagine living in a close-knitted environment that provides a unique learning experience that challenges one’s thinking, hones analytical skills and, above all, leverages on the strength in diversity. That is what the Halls offer: a chance to explore new interests, pursue fresh experiences, and engage in hands-on learning in this unique blend of living and learning. Living in the Halls also offers the convenience of taking General Education modules.\n" +
                                    "\n" +
                                    "There are a total of six Halls on the Kent Ridge Campus, each with their unique and exciting communities:\n" +
                                    "\n" +
                                    "- Eusoff Hall\n" +
                                    "\n" +
                                    "- Kent Ridge Hall\n" +
                                    "\n" +
                                    "- King Edward VII Hall\n" +
                                    "\n" +
                                    "- Raffles Hall\n" +
                                    "\n" +
                                    "- Sheares Hall\n" +
                                    "\n" +
                                    "- Temasek Hall\n" +
                                    "\n" +
                                    "RESIDENTIAL COLLEGES\n" +
                                    "\n" +
                                    "Residing at the NUS Residential Colleges, one can expect a diverse range of academic courses taught in intimate settings, dynamic and informal out-of-classroom learning and student interest groups. This is where multi-disciplinary academic curriculum is offered in a living-learning environment.\n" +
                                    "\n" +
                                    "Each Residential College has its own unique curriculum, to help students develop effective communication and strong writing skills, critical thinking skills, and intellectual breadth and rigour to tackle the complex, inter-related challenges confronting the world.\n" +
                                    "\n" +
                                    "The Residential Colleges in NUS include:\n" +
                                    "\n" +
                                    "- College of Alice and Peter Tan\n" +
                                    "\n" +
                                    "- Residential College 4\n" +
                                    "\n" +
                                    "- Ridge View Residential College\n" +
                                    "\n" +
                                    "- Tembusu College",
                            "https://nus.edu.sg/osa/residential-options/halls-of-residence",
                            1712973600000L,
                            "Halls of Residence", "Residential Colleges", "https://nus.edu.sg/osa/residential-options/halls-of-residence",
                            "https://nus.edu.sg/osa/campus-living/residential-options/residential-colleges"));
            // Post 38 is five days after post 37. The body contains a double space after one
            // sentence, which is kept as written. All four trailing strings are filled.
            allPosts.add(
                    new Post(38L, "Life on Campus: Houses & Student Residences", "NUS Houses & Student Residences",
                            "NUS HOUSES\n" +
                                    "\n" +
                                    "At NUS Houses, there are safe spaces for co-creation, opportunities for peer mentorship and a structured Proactive Pastoral Care (PPC) system, with a strong focus on the well-being of its residents.  In the PPC system, every resident is assigned a small yet robust support group. No requirement for meal plans at the Houses. There are currently three Houses: Helix House, Light House and Pioneer House.\n" +
                                    "\n" +
                                    "Helix House aspires to build a happy environment for its residents, connecting through a close knit and caring community.\n" +
                                    "\n" +
                                    "LightHouse’s vision is to create a vibrant living community for the residents by providing opportunities and mentorship for personal growth, and nurturing individuals to uphold compassion and integrity in their lives.\n" +
                                    "\n" +
                                    "Pioneer House focuses on providing proactive pastoral care and mentoring to its residents. Residents are encouraged to explore and participate in Cluster events, Ground-Up initiatives and Interest Groups to enrich their on-campus living experience and be part of a familial and inclusive residential community.\n" +
                                    "\n" +
                                    "STUDENT RESIDENCES\n" +
                                    "\n" +
                                    "Student Residences are for those looking for no-frills accommodation. Residents have the option to participate in residential activities at a level that they are comfortable with. These programmes and activities offered range from themes of wellness, personal effectiveness, sports, cultural appreciation and community service. No requirement for meal plans at the Student Residences.\n" +
                                    "\n" +
                                    "There are two Student Residences: Prince George Park Residence (PGPR) and UTown Residence (UTR).\n" +
                                    "\n" +
                                    "Prince George Park Residence (PGPR)\n" +
                                    "Located near the Kent Ridge MRT station, PGPR is for students who wish to live in a condominium-like hostel with air-conditioned rooms, lounges, study rooms, music rooms and sports facilities such as badminton, basketball, tennis courts and a gym.\n" +
                                    "\n" +
                                    "UTown Residence (UTR)\n" +
                                    "UTR is located in the heart of NUS University Town and the first of its kind in Singapore’s higher learning landscape where both undergraduate and graduate students live and learn in close proximity. The design of the residence emphasizes open common areas, and the architecture fosters a sense of community and cross-disciplinary discussion.",
                            "https://nus.edu.sg/osa/residential-options/houses",
                            1713405600000L,
                            "LightHouse", "Pioneer House", "https://nus.edu.sg/osa/lighthouse/home",
                            "https://nus.edu.sg/osa/pioneerhouse/"));
            // Post 39 follows post 38 by two days. All four trailing strings are filled, and the
            // second link is a parent path of the first.
            allPosts.add(
                    new Post(39L, "NUS Health & Wellbeing", "Student Support Resources",
                            "Student Support Resources\n" +
                                    "\n" +
                                    "The Student Wellness Team at the Office of Student Affairs (OSA) and Student Support Managers based in the home faculties are there to support student’s wellbeing as they navigate through their journey in NUS. The team of Wellness Managers, who come from a diverse professional background of counselling, social work, psychology and nursing, are always ready to help and support students.\n" +
                                    "\n" +
                                    "Students can reach out to the team or visit PitStops around the campus if they need to catch a breather and decompress amidst the daily hustle and bustle of student life. They can relax and recharge in the embrace of massage and soothing music or engage in heart pumping Nintendo Switch games with their friends. Additionally, the team will be delighted to equip students with self-care management tips, support their emotional needs and lend a listening ear.",
                            "https://nus.edu.sg/osa/student-services/sw/student-support-resources",
                            1713578400000L,
                            "Student Wellness Information", "Student Services", "https://nus.edu.sg/osa/student-services/sw",
                            "https://nus.edu.sg/osa/student-services"));
            // Post 40 is the last entry and has the latest timestamp, 86 days after post 1
            // (1714010400000 − 1706580000000 = 7,430,400,000 ms, and 7,430,400,000 / 86,400,000 =
            // 86). It is therefore the final post to move from the future list into the visible
            // list, and once it does, it heads the sorted visible list.
            allPosts.add(
                    new Post(40L, "NUS Student Life", "A Thriving, Vibrant Community of Peers Await You",
                            "NUS Student Life\n" +
                                    "\n" +
                                    "NUS Student Organisations\n" +
                                    "At NUS, we encourage students to excel both inside and outside the classrooms. Student organisations in NUS allow students to maximise their potential and be all that they can be outside of the classrooms. Whether it is culture, music, research, adventure or something else that students seek, there is thriving, vibrant community of like-minded peers that await. With over 200 student organisations, there is something for everyone.\n" +
                                    "\n" +
                                    "NUS Centre for the Arts\n" +
                                    "NUS Centre for the Arts (CFA) is committed to enriching student life by creating a vibrant, inclusive space for students to experience the arts. CFA actively encourages students to embrace interdisciplinary learning and explore new frontiers through their art. Beyond overseeing key arts activities on campus and nurturing the development of the NUS Arts groups, CFA is dedicated to making the arts an integral part of university life.\n" +
                                    "\n" +
                                    "Freshman Orientation Programme\n" +
                                    "Students can start their NUS journey by participating in the Freshman Orientation Programme. It is a great avenue for students to bond with their peers and senior, and build a personal support network before the start of the semester. Students can look forward to a series of exciting and fun activities that will showcase the vibrancy of student life in NUS!",
                            "https://nus.edu.sg/osa/student-life/student-organisations-directory",
                            1714010400000L,
                            "Centre for the Arts", "Freshman Orientation Programme", "https://cfa.nus.edu.sg/",
                            "https://nus.edu.sg/osa/utr/home"));
        }
        // Returns the cached list itself, so both public methods read the same forty Post objects
        // on every call.
        return allPosts;
    }


    /**
     * Returns the posts whose creation time is already past, newest id first. Each call builds a
     * new list, so a caller may reorder or trim its result without touching the catalogue. The
     * Post objects inside are the catalogue's own, though, not copies. Before post 1's timestamp
     * the result is empty; after post 40's timestamp it holds all forty posts, ordered 40 down to
     * 1.
     */
    public List<Post> allVisiblePosts(Context context) {
        // A new list per call keeps the filter from ever changing the cached catalogue.
        List<Post> allVisiblePosts = new ArrayList<Post>();
        // This local variable shadows the field of the same name, so the loop reads whatever the
        // builder returns. On the first call anywhere, this line builds the catalogue.
        List<Post> allPosts = allPosts(context);
        // The time is read once, before the loop, so every post is tested against the same moment.
        // Reading the clock inside the loop could let the boundary move partway through one pass.
        long presentDateTime = new Date().getTime();
        // The loop walks the catalogue in insertion order, ids 1 to 40, so matches are collected
        // in ascending id order before the sort.
        for (Post post: allPosts) {
            // The check is strict. A post whose timestamp equals the captured time fails both this
            // test and the one in allFuturePosts, so for that one millisecond it appears in
            // neither list. For example, with a present time of 1706752800000, post 1 passes, post
            // 2 ties and is left out, and post 3 and later are later than now.
            if (post.getCreateDate() < presentDateTime) {
                // Only past posts are copied. Posts still ahead of the clock are skipped here and
                // can be read through allFuturePosts.
                allVisiblePosts.add(post);
            }
        }
        // Orders the result by descending id using IdSorter. Collections.sort is stable, but ids
        // are distinct, so stability has no effect here. Because the matches arrive in ascending
        // id order, the sort reverses them; with ids 1, 2 and 3 visible, the result is 3, 2, 1.
        Collections.sort(allVisiblePosts, new IdSorter());
        // The returned list belongs to the caller. A later call rebuilds it from scratch with a
        // fresh clock reading.
        return allVisiblePosts;
    }

    /**
     * Returns the posts whose creation time is still ahead, in catalogue order, which is ascending
     * id and ascending timestamp, so the soonest post comes first. It reads the clock separately
     * from allVisiblePosts, so calling the two methods at different moments can put a post into
     * both results or into neither. Before post 1's timestamp it returns all forty; after post
     * 40's it returns an empty list.
     */
    public List<Post> allFuturePosts(Context context) {
        // A fresh list per call, as in allVisiblePosts, keeps the cached catalogue unchanged.
        List<Post> allFuturePosts = new ArrayList<Post>();
        // This local shadows the field, as in allVisiblePosts. If this method is the first one
        // called, this line builds the catalogue.
        List<Post> allPosts = allPosts(context);
        // The clock is read once so the whole pass uses a single cutoff.
        long presentDateTime = new Date().getTime();
        // Iterates in insertion order, and no sort follows, so the output keeps that order.
        for (Post post: allPosts) {
            // Strict greater-than. Together with the strict less-than in allVisiblePosts, this
            // leaves out a post whose timestamp equals the cutoff exactly.
            if (post.getCreateDate() > presentDateTime) {
                // Matches are appended in ascending id order, so the result runs from the nearest
                // upcoming post to the furthest.
                allFuturePosts.add(post);
            }
        }
        // The list is returned unsorted by IdSorter, unlike the visible list, so the two methods
        // return opposite orders.
        return allFuturePosts;
    }

    // Sorts posts by descending id
    private class IdSorter implements Comparator<Post> {
        /**
         * Compares two posts so that the higher id sorts first. A positive result places p1 after
         * p2, which happens when p2's id is the larger one.
         */
        @Override
        public int compare(Post p1, Post p2) {
            // The subtraction runs in the type of getPostId, and the result is then narrowed to
            // int. For catalogue ids from 1 to 40 the difference lies between −39 and 39, so the
            // cast keeps its value and sign. For example, p1 = 3 and p2 = 5 gives 5 − 3 = 2, so
            // post 5 sorts ahead of post 3; swapping them gives −2, with post 5 still first. Equal
            // ids give 0 and keep their relative order.
            return (int)(p2.getPostId() - p1.getPostId());
        }
    }
}
