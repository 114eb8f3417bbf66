/*
 * Starts the program's main window before each test and drives its menus, buttons and dialogs
 * through AssertJ Swing's robot. The tests check the text shown in the window's result area and
 * the rows stored in the database. A one-time setup points the Oracle driver at a fresh folder,
 * registers the driver and inserts five books with their authors and themes. Helper methods open
 * each dialog, fill it in and read back the three-digit ISBNs listed in the result area. After
 * every test the robot's windows are cleaned up, and the test fails if any database session is
 * left open.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.assertj.swing.core.BasicRobot;
import org.assertj.swing.core.GenericTypeMatcher;
import org.assertj.swing.core.Robot;
import org.assertj.swing.core.matcher.JButtonMatcher;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.finder.WindowFinder;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.FrameFixture;
import org.assertj.swing.fixture.JTextComponentFixture;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import oracle.jdbc.OracleDriver;

/**
 * Drives the program's windows as a user does, started from fenetre's main, over the stand-in
 * database in a fresh temporary folder.
 */
class FenetreTest {
    /**
     * Every helper connects with this URL and one account. The name after the last colon picks the
     * database file inside the temporary folder.
     */
    static final String URL = "jdbc:oracle:thin:@db.example:1521:ens03";
    Robot robot;
    FrameFixture fen;

    @BeforeAll
    static void base() throws Exception {
        // Set before the first connection, since the driver reads the folder on each connect. A
        // new temporary folder means every run starts from an empty database, so the rows inserted
        // below are the only data.
        System.setProperty("oracle.stub.dir", Files.createTempDirectory("ens03").toString());
        // ImageIO.write in visualiseDlgMontreSonImage needs this folder to exist.
        new File("Z:/Licence3/Image-Fourier").mkdirs();
        DriverManager.registerDriver(new OracleDriver());
        // Each row gives ISBN, title, author id and theme id, and the ids point to the Auteur and
        // Theme rows inserted below. For example, 333 is by Simenon (3) under Roman (2).
        Object[][] ouvrages = { { "111", "Le chat botté", 1, 1 }, { "222", "La chatte", 2, 2 },
            { "333", "Le chien jaune", 3, 2 }, { "444", "Le char", 3, 3 }, { "555", "Les mémoires de Dupond", 3, 3 } };
        for (Object[] o : ouvrages) {
            executer("INSERT INTO Ouvrage(ISBN, Titre, Langue) VALUES(?, ?, ?)", o[0], o[1], "Francais");
            executer("INSERT INTO Ouvrage_Auteur(ISBN, IdAuteur) VALUES(?, ?)", o[0], o[2]);
            executer("INSERT INTO Ouvrage_Theme(ISBN, IdTheme) VALUES(?, ?)", o[0], o[3]);
        }
        String[] auteurs = { "Perrault", "Colette", "Simenon" }, themes = { "Conte", "Roman", "Histoire" };
        for (int i = 0; i < 3; i++) {
            executer("INSERT INTO Auteur(Id, Nom) VALUES(?, ?)", i + 1, auteurs[i]);
            executer("INSERT INTO Theme(Id, Nom) VALUES(?, ?)", i + 1, themes[i]);
        }
        // Makes 444 the only book not in French. The France checkbox in rechercheAvancee relies on
        // this: chien OR char then keeps 333 and drops 444.
        executer("UPDATE Ouvrage SET Langue = 'Anglais' WHERE ISBN = '444'");
    }

    static void executer(String sql, Object... valeurs) throws SQLException {
        // One connection per statement, closed straight away, so the setup leaves no session for
        // arrete to count. The values bind to parameters 1 to n in the order given.
        try (Connection c = DriverManager.getConnection(URL, "USER", "PASSWORD"); PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < valeurs.length; i++) s.setObject(i + 1, valeurs[i]);
            s.executeUpdate();
        }
    }

    /** The value of the column, or of an expression on the columns, as text. */
    static String colonne(String colonne, String isbn) throws SQLException {
        // The column text is pasted into the query, which is how an expression such as
        // RAWTOHEX(couverture) can be passed. Only the ISBN is bound as a parameter.
        try (Connection c = DriverManager.getConnection(URL, "USER", "PASSWORD");
                PreparedStatement s = c.prepareStatement("SELECT " + colonne + " FROM Ouvrage WHERE ISBN = ?")) {
            s.setString(1, isbn);
            ResultSet r = s.executeQuery();
            r.next();
            return r.getString(1);
        }
    }

    /** The sessions open on the database, besides the one that counts them. */
    static int sessionsOuvertes() throws SQLException {
        try (Connection c = DriverManager.getConnection(URL, "USER", "PASSWORD");
                ResultSet r = c.createStatement().executeQuery("SELECT COUNT(*) - 1 FROM INFORMATION_SCHEMA.SESSIONS")) {
            r.next();
            return r.getInt(1);
        }
    }

    @BeforeEach
    void demarre() {
        robot = BasicRobot.robotWithCurrentAwtHierarchy();
        fenetre.main(new String[0]);
        // findFrame waits for a showing frame of class fenetre, so no test acts before main's
        // window is up.
        fen = WindowFinder.findFrame(fenetre.class).using(robot);
    }

    @AfterEach
    void arrete() throws SQLException {
        // Closing the windows here means the next test starts from a fresh main window. The
        // session count below then shows whether the program closed every connection it opened.
        robot.cleanUp();
        // Each job closes the connections that it opens.
        assertEquals(0, sessionsOuvertes());
    }

    DialogFixture dialogue(Class<? extends java.awt.Dialog> type) {
        // Waits up to 10 seconds, as a dialog may appear some time after the click that asks for
        // it.
        return WindowFinder.findDialog(type).withTimeout(10000).using(robot);
    }

    /** The dialog's text fields, in the order they were laid out. */
    List<JTextComponentFixture> champs(DialogFixture d) {
        // A breadth-first walk through nested containers. JTextField is tested before Container
        // because a JTextField is itself a Container and would otherwise be searched instead of
        // kept. JPasswordField extends JTextField, so for ConnexionDlg the list is the login box,
        // then the password box.
        List<JTextComponentFixture> champs = new ArrayList<>();
        List<Container> aVoir = new ArrayList<>(List.of(d.target()));
        while (!aVoir.isEmpty()) {
            for (java.awt.Component c : aVoir.remove(0).getComponents()) {
                if (c instanceof JTextField) champs.add(new JTextComponentFixture(robot, (JTextField) c));
                else if (c instanceof Container) aVoir.add((Container) c);
            }
        }
        return champs;
    }

    String resultat() {
        // Read on the event thread through GuiActionRunner. The main window is expected to hold a
        // single JTextArea.
        return GuiActionRunner.execute(() -> robot.finder().findByType(fen.target(), JTextArea.class).getText());
    }

    Set<String> isbns() {
        // Only lines that are exactly three digits count. For example, "111" is kept, while
        // "connection établie" or "111 : Le chat botté" are not.
        return Arrays.stream(resultat().split("\n")).filter(l -> l.matches("\\d{3}")).collect(Collectors.toSet());
    }

    void connexion(String login, String motDePasse) {
        fen.menuItemWithPath("Se connecter", "Connexion").click();
        DialogFixture d = dialogue(ConnexionDlg.class);
        // The order comes from champs: index 0 is the login box and index 1 the password box.
        champs(d).get(0).setText(login);
        champs(d).get(1).setText(motDePasse);
        d.button(JButtonMatcher.withText("Valider")).click();
    }

    Set<String> rapide(String mot) {
        // The quick-search box is found as the main window's only JTextField, and Enter starts the
        // search.
        JTextComponentFixture rapide = new JTextComponentFixture(robot, robot.finder().findByType(fen.target(), JTextField.class));
        rapide.click();
        rapide.setText(mot).pressAndReleaseKeys(java.awt.event.KeyEvent.VK_ENTER);
        return isbns();
    }

    /**
     * Types the words and clicks the operator buttons of Recherche Avancée, in the given order,
     * and ticks the box whose text holds caseACocher, if any.
     */
    Set<String> avancee(String caseACocher, String... saisie) {
        fen.button(JButtonMatcher.withText("Recherche Avancée")).click();
        DialogFixture d = dialogue(AvanceDlg.class);
        JTextComponentFixture zone = d.textBox();
        for (String s : saisie) {
            // An operator word clicks the dialog button whose text starts with that word and a
            // space; any other string is appended to the box. For example, "chien", "AND", "jaune"
            // types chien, clicks AND, then appends jaune to the box's text as it stands after
            // that click.
            if (s.matches("AND|OR|NOT|NEAR")) d.button(JButtonMatcher.withText(Pattern.compile(s + " .*"))).click();
            else zone.setText(zone.text() + s);
        }
        if (caseACocher != null) d.checkBox(new GenericTypeMatcher<JCheckBox>(JCheckBox.class) {
            protected boolean isMatching(JCheckBox c) {
                return c.getText().contains(caseACocher);
            }
        }).check();
        d.button(JButtonMatcher.withText("Valider")).click();
        return isbns();
    }

    Set<String> parChamps(String... valeurs) {
        fen.button(JButtonMatcher.withText("Recherche Par Champs")).click();
        DialogFixture d = dialogue(RechChampsDlg.class);
        // Values fill the boxes in the order ISBN, title, author, theme. So parChamps("", "",
        // "Colette") searches by author only, and unnamed trailing boxes stay empty.
        for (int i = 0; i < valeurs.length; i++) champs(d).get(i).setText(valeurs[i]);
        d.button(JButtonMatcher.withText("Valider")).click();
        return isbns();
    }

    /** Ouvrage > Couverture or Descriptif: picks the book and the file, then Valider. */
    void stocker(String menu, String ouvrage, File fichier) {
        fen.menuItemWithPath("Ouvrage", menu).click();
        DialogFixture d = dialogue(AjoutImageDlg.class);
        // Combo items read "ISBN : Titre", as the tests below pass them.
        d.comboBox().selectItem(ouvrage);
        d.textBox().setText(fichier.getPath());
        d.button(JButtonMatcher.withText("Valider")).click();
    }

    @Test
    void connexionEtDeconnexion() {
        // Before any connection the quick search shows nothing at all, not even a message.
        assertEquals(Set.of(), rapide("chat"));
        assertEquals("", resultat());
        // A wrong password leaves only the progress message, and searches still find nothing.
        connexion("USER", "mauvais");
        assertEquals("Connexion en cours....\n", resultat());
        assertEquals(Set.of(), rapide("chat"));
        connexion("USER", "PASSWORD");
        assertEquals("connection établie\n", resultat());
        fen.menuItemWithPath("Se connecter", "Deconnexion").click();
        assertEquals("Connexion fermée...", resultat());
    }

    @Test
    void rechercheRapideApprocheeEtRacine() {
        connexion("db_user", "DB_PASSWORD_PLACEHOLDER");
        // "chat" finds "chat", "char" (spelled close) and "chatte" (same stem), not "chien".
        assertEquals(Set.of("111", "222", "444"), rapide("chat"));
        // Case does not matter, so CHIEN matches chien.
        assertEquals(Set.of("333"), rapide("CHIEN jaune"));
    }

    @Test
    void rechercheAvancee() {
        connexion("USER", "PASSWORD");
        // Words must appear in the title's order: "chat botté" finds 111, while "botté chat" finds
        // nothing.
        assertEquals(Set.of("111"), avancee(null, "chat botté"));
        assertEquals(Set.of(), avancee(null, "botté chat"));
        assertEquals(Set.of("333"), avancee(null, "chien", "AND", "jaune"));
        assertEquals(Set.of(), avancee(null, "chien", "AND", "botté"));
        assertEquals(Set.of("333", "444"), avancee(null, "chien", "OR", "char"));
        // NOT removes the books containing chien from those containing le. That leaves 111 and 444
        // and drops 333; 555 has "Les", not "le".
        assertEquals(Set.of("111", "444"), avancee(null, "le", "NOT", "chien"));
        assertEquals(Set.of("333"), avancee(null, "jaune", "NEAR", "chien"));
        // No title contains dupont. With the soundex box ticked it matches Dupond, which sounds
        // alike.
        assertEquals(Set.of(), avancee(null, "dupont"));
        assertEquals(Set.of("555"), avancee("soundex", "dupont"));
        assertEquals(Set.of("333"), avancee("France", "chien", "OR", "char"));
    }

    @Test
    void rechercheParChamps() {
        connexion("USER", "PASSWORD");
        // A lone value goes to the ISBN box, and each leading empty string moves the value one box
        // further.
        assertEquals(Set.of("444"), parChamps("444"));
        assertEquals(Set.of("333"), parChamps("", "Le chien jaune"));
        assertEquals(Set.of("222"), parChamps("", "", "Colette"));
        // Roman is theme 2, held by 222 and 333.
        assertEquals(Set.of("222", "333"), parChamps("", "", "", "Roman"));
        // With every box empty, only the message is shown and no ISBN.
        parChamps("", "", "", "");
        assertEquals("entrez un truc", resultat());
    }

    @Test
    void browseMetLeFichierChoisiDansFichier() throws Exception {
        // Annuler at the end closes without storing, so this empty temporary file never reaches
        // the database.
        File image = File.createTempFile("couverture", ".png");
        fen.menuItemWithPath("Ouvrage", "Couverture").click();
        DialogFixture d = dialogue(AjoutImageDlg.class);
        d.button(JButtonMatcher.withText("Browse")).click();
        dialogue(Browse.class).fileChooser().selectFile(image).approve();
        assertEquals(image.getPath(), d.textBox().text());
        d.button(JButtonMatcher.withText("Annuler")).click();
    }

    /** Ouvrage > Visualiser on the given book. */
    DialogFixture visualiser(String ouvrage) {
        fen.menuItemWithPath("Ouvrage", "Visualiser").click();
        DialogFixture isbn = dialogue(ISBNDlg.class);
        isbn.comboBox().selectItem(ouvrage);
        isbn.button(JButtonMatcher.withText("Ok")).click();
        return dialogue(OliLaStarDlg.class);
    }

    @Test
    void couvertureEtDescriptifPuisVisualiser() throws Exception {
        File image = File.createTempFile("couverture", ".png");
        // A 40 by 30 PNG, whose size is checked again when the book is viewed.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", image);
        File texte = File.createTempFile("descriptif", ".txt");
        Files.writeString(texte.toPath(), "Un conte\nde Perrault\n");

        // A store that fails, here on a missing file, must leave the book free for the next one.
        stocker("Couverture", "111 : Le chat botté", new File("absent.png"));
        stocker("Couverture", "111 : Le chat botté", image);
        // The stored BLOB must equal the file byte for byte, compared as hexadecimal text.
        assertEquals(HexFormat.of().formatHex(Files.readAllBytes(image.toPath())), colonne("RAWTOHEX(couverture)", "111"));
        stocker("Descriptif", "111 : Le chat botté", new File("absent.txt"));
        stocker("Descriptif", "111 : Le chat botté", texte);
        assertEquals("Un conte\nde Perrault\n", colonne("descriptif", "111"));

        DialogFixture vue = visualiser("111 : Le chat botté");
        ImageIcon icone = (ImageIcon) ((OliLaStarDlg) vue.target()).Label.getIcon();
        assertEquals(40, icone.getIconWidth());
        assertEquals(30, icone.getIconHeight());
        // Each newline of the file comes back as three. "Un conte\nde Perrault\n" shows as "Un
        // conte\n\n\nde Perrault\n\n\n".
        assertEquals("Un conte\n\n\nde Perrault\n\n\n", vue.textBox().text());
        vue.close();

        // A cover in no image format: the dialog still opens, with the text alone.
        stocker("Couverture", "222 : La chatte", texte);
        stocker("Descriptif", "222 : La chatte", texte);
        vue = visualiser("222 : La chatte");
        // Bytes that are not an image give no icon at all, rather than a broken one.
        assertEquals(null, ((OliLaStarDlg) vue.target()).Label.getIcon());
        assertEquals("Un conte\n\n\nde Perrault\n\n\n", vue.textBox().text());
    }

    @Test
    void visualiseDlgMontreSonImage() throws Exception {
        BufferedImage rouge = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = rouge.getGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 100, 100);
        // A plain red 100 by 100 JPEG at the path the test then expects visualiseDlg to show.
        ImageIO.write(rouge, "jpg", new File("Z:/Licence3/Image-Fourier/im.jpg"));
        visualiseDlg.main(new String[0]);
        JPanel im = ((visualiseDlg) dialogue(visualiseDlg.class).target()).Im;
        BufferedImage vu = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        // The picture may arrive after the dialog opens. The panel is therefore painted into vu up
        // to 50 times, 100 ms apart (about 5 seconds), until the centre pixel turns red.
        for (int essai = 0; essai < 50 && new Color(vu.getRGB(50, 50)).getRed() < 200; essai++) {
            Thread.sleep(100);
            GuiActionRunner.execute(() -> im.paint(vu.getGraphics()));
        }
        // The bounds of red above 200 and green below 60 allow for the colour drift of lossy JPEG.
        assertTrue(new Color(vu.getRGB(50, 50)).getRed() > 200 && new Color(vu.getRGB(50, 50)).getGreen() < 60);
    }
}
