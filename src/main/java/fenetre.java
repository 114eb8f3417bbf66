/*
 * Builds a Swing window over an Oracle book database: a results area beside a search panel, and
 * menus to log in, store a book's cover image or description file in LOB columns, and view them.
 * The login dialog records a user and password that the three searches reuse. Each search opens
 * its own JDBC connection, writes its rows into the text area and closes the connection through
 * fermeConnexion. The two store actions use the login from the bundle reglages, run the empty-LOB
 * update and the streamed write in one transaction, and end in finStockage. Visualiser copies a
 * book's cover and description to two fixed files and passes their paths to a dialog.
 */
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import oracle.jdbc.OracleDriver;
import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;
import oracle.sql.CLOB;

public class fenetre extends JFrame {
    /**
     * Set from the login dialog each time it returns ok, before the database is tried; the three
     * searches connect with log and pass.
     */
    String log;
    String pass;
    /**
     * Every connection the window opens, for searches, stores and Visualiser, goes to this one
     * database; only the login changes.
     */
    String url = "jdbc:oracle:thin:@db.example:1521:ens03";
    /**
     * The login of Couverture, Descriptif and Visualiser, read from connexion.properties.
     */
    ResourceBundle reglages = ResourceBundle.getBundle("connexion");
    /**
     * Shared by the login, the searches and the two store actions, each of which overwrites it
     * with a fresh connection, while Visualiser uses a local one. Only Deconnexion sets it back to
     * null, so a non-null value may already be closed.
     */
    Connection connection = null;
    private JMenuItem Ajout;
    private JMenu BDD;
    private JMenuItem Connexion;
    private JMenuItem Couverture;
    private JMenuItem Deconnexion;
    private JMenuItem Descriptif;
    private JScrollPane Edition;
    private JMenuItem Image;
    private JMenuItem MiseAJour;
    private JTextField Rapide;
    private JMenu SeConnecter;
    private JPanel Search;
    private JMenuItem Suppression;
    private JTextArea TEdition;
    private JMenuItem Visualiser;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JLabel jLabel1;
    private JMenu jMenu1;
    private JMenuBar jMenuBar1;
    private JPanel jPanel1;
    
    public fenetre() {
        initComponents();
        // Registers the Oracle driver with DriverManager; a failure is only printed and the window
        // still opens.
        try { DriverManager.registerDriver(new OracleDriver()); }
        catch (Exception e) { System.out.println("Autre erreur : "); e.printStackTrace(); }
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
        Edition = new JScrollPane();
        TEdition = new JTextArea();
        Search = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        Rapide = new JTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jMenuBar1 = new JMenuBar();
        BDD = new JMenu();
        Ajout = new JMenuItem();
        Suppression = new JMenuItem();
        MiseAJour = new JMenuItem();
        SeConnecter = new JMenu();
        Connexion = new JMenuItem();
        Deconnexion = new JMenuItem();
        jMenu1 = new JMenu();
        Couverture = new JMenuItem();
        Descriptif = new JMenuItem();
        Image = new JMenuItem();
        Visualiser = new JMenuItem();
        
        // One row whose column count follows the children: the results area on the left, then the
        // search panel, in the order they are added.
        getContentPane().setLayout(new GridLayout(1, 0));
        
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        TEdition.setColumns(20);
        TEdition.setRows(5);
        Edition.setViewportView(TEdition);
        
        getContentPane().add(Edition);
        
        // Four equal rows: the quick-search label and field in jPanel1, then the three buttons in
        // the order added.
        Search.setLayout(new GridLayout(4, 1));
        
        jPanel1.setLayout(new GridLayout(2, 1));
        
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Recherche rapide");
        jPanel1.add(jLabel1);
        
        // A text field fires its action on Enter, so pressing Enter runs the quick search.
        Rapide.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                RapideActionPerformed(evt);
            }
        });
        
        jPanel1.add(Rapide);
        
        Search.add(jPanel1);
        
        jButton1.setText("Recherche Avancée");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        
        Search.add(jButton1);
        
        jButton2.setText("Assistant de recherche");
        Search.add(jButton2);
        
        jButton3.setText("Recherche Par Champs");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        
        Search.add(jButton3);
        
        getContentPane().add(Search);
        
        BDD.setText("Base de Données");
        Ajout.setText("Ajout");
        Ajout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                AjoutActionPerformed(evt);
            }
        });
        
        BDD.add(Ajout);
        
        Suppression.setText("Suppression");
        BDD.add(Suppression);
        
        MiseAJour.setText("Mise à Jour");
        BDD.add(MiseAJour);
        
        jMenuBar1.add(BDD);
        
        SeConnecter.setText("Se connecter");
        Connexion.setText("Connexion");
        Connexion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ConnexionActionPerformed(evt);
            }
        });
        
        SeConnecter.add(Connexion);
        
        Deconnexion.setText("Deconnexion");
        Deconnexion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                DeconnexionActionPerformed(evt);
            }
        });
        
        SeConnecter.add(Deconnexion);
        
        jMenuBar1.add(SeConnecter);
        
        jMenu1.setText("Ouvrage");
        Couverture.setText("Couverture");
        Couverture.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CouvertureActionPerformed(evt);
            }
        });
        
        jMenu1.add(Couverture);
        
        Descriptif.setText("Descriptif");
        Descriptif.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                DescriptifActionPerformed(evt);
            }
        });
        
        jMenu1.add(Descriptif);
        
        Image.setText("Image");
        Image.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ImageActionPerformed(evt);
            }
        });
        
        jMenu1.add(Image);
        
        Visualiser.setText("Visualiser");
        Visualiser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                VisualiserActionPerformed(evt);
            }
        });
        
        jMenu1.add(Visualiser);
        
        jMenuBar1.add(jMenu1);
        
        setJMenuBar(jMenuBar1);
        
        pack();
    }//GEN-END:initComponents

    /**
     * Views a book: the chosen entry's ISBN selects the cover BLOB and the description CLOB, which
     * are copied to two fixed files and handed to OliLaStarDlg.
     */
    private void VisualiserActionPerformed(ActionEvent evt) {//GEN-FIRST:event_VisualiserActionPerformed
        ISBNDlg diag = new ISBNDlg(this,true);
        diag.setVisible(true); 
        if (diag.ok==true) {
        String no=(String)diag.ListeIsbn.getSelectedItem();
        // the ISBN is the part of the entry before ' : '
        char c=no.charAt(0);
        String isbn="";
        int i=1;
        // Trace for the entry "12 : Java": '1', '2' and ' ' go into isbn and the loop stops on
        // ':', giving "12 ", which trim turns into "12".
        while (i<no.length()&c!=':'){
            isbn=isbn+c;
            c=no.charAt(i);
            i=i+1;
        }
        isbn=isbn.trim();
  System.out.println(isbn);

   // A local connection, so viewing neither replaces nor closes the shared field connection.
   Connection conn = null;
   FileOutputStream out = null, outp = null;
   try {
         // Uses the login from the bundle, not the one typed in the login dialog.
         conn = DriverManager.getConnection(url, reglages.getString("ouvrage.login"), reglages.getString("ouvrage.motdepasse"));
         PreparedStatement stmt = conn.prepareStatement("SELECT couverture FROM Ouvrage WHERE ISBN = ?");
         stmt.setString(1, isbn);
         ResultSet rset = stmt.executeQuery();
         rset.next();
         BLOB couv = ((OracleResultSet)rset).getBLOB(1);
         InputStream in = couv.getBinaryStream();
         // The cover goes to a fixed file that is overwritten on every view; its path must match
         // the one passed to the dialog below.
         String FichTemp ="Z:/a.jpg";
         File f = new File(FichTemp);
         out = new FileOutputStream(f);
         // The LOB's own buffer size sets the chunk size of the copy.
         int size = couv.getBufferSize();
         byte[] tab = new byte[size];

         int length = -1;
         // read returns -1 at the end; each pass writes only the bytes just read, because the last
         // chunk is usually shorter than tab.
         while ((length = in.read(tab)) != -1)
       {
       out.write(tab, 0, length);
       }
       stmt = conn.prepareStatement("SELECT descriptif FROM Ouvrage WHERE ISBN = ?");
       stmt.setString(1, isbn);
       rset = stmt.executeQuery();
         rset.next();
         CLOB desc = ((OracleResultSet)rset).getCLOB(1);
         // The ASCII stream gives the description as bytes, one per character, which is what the
         // text file receives.
         InputStream inp = desc.getAsciiStream();
         FichTemp ="Z:/b.txt";
         File f1 = new File(FichTemp);
         outp = new FileOutputStream(f1);
         size = desc.getBufferSize();
         byte[] tab2 = new byte[size];
         length = -1;
         while ((length = inp.read(tab2)) != -1)
       {
       outp.write(tab2, 0, length);
       }
         
   } catch (SQLException e) {
         e.printStackTrace();
   } catch (IOException e) {
         e.printStackTrace();
   } finally {
         // The files are complete before the dialog reads them; closing the connection closes its
         // statements and LOB streams.
         try {
             if (out != null) out.close();
             if (outp != null) outp.close();
             if (conn != null) conn.close();
         } catch (Exception e) {
             e.printStackTrace();
         }
   }
   // Reached whether or not the copy succeeded, once the finally block has closed both files.
   OliLaStarDlg d = new OliLaStarDlg(this, true, "Z:/a.jpg","Z:/b.txt");
        
        d.setVisible(true);
        
       }
    }//GEN-LAST:event_VisualiserActionPerformed

    /**
     * Stores the chosen file as the description of the chosen book, replacing its CLOB within one
     * transaction that finStockage ends.
     */
    private void DescriptifActionPerformed(ActionEvent evt) {//GEN-FIRST:event_DescriptifActionPerformed
        AjoutImageDlg diag = new AjoutImageDlg(this,true);
        diag.setVisible(true);
        if (diag.ok==true) {
            String no=(String)diag.Isbn.getSelectedItem();
            // the ISBN is the part of the entry before ' : '
            char c=no.charAt(0);
            String isbn="";
            int i=1;
            while (i<no.length()&c!=':'){
                isbn=isbn+c;
                c=no.charAt(i);
                i=i+1;
            }
            isbn=isbn.trim();
            System.out.println(isbn);
            FileInputStream in = null;
            try {
                // Kept in the shared field because finStockage rolls back and closes through it.
                connection = DriverManager.getConnection(url, reglages.getString("ouvrage.login"), reglages.getString("ouvrage.motdepasse"));
                // With auto-commit on, the update would be committed by itself, and a failed write
                // would leave the column empty instead of restoring the old text.
                connection.setAutoCommit(false);
                
                // An Oracle LOB column needs a locator before a stream can write to it, so the old
                // value is first replaced by an empty CLOB.
                String cmd = "UPDATE Ouvrage SET descriptif=empty_clob() WHERE isbn=?";
                PreparedStatement stmt = connection.prepareStatement(cmd);
                stmt.setString(1, isbn);
                stmt.execute();
                
                // FOR UPDATE locks the row for this transaction and returns a locator that can be
                // written to.
                cmd = " SELECT descriptif FROM Ouvrage WHERE isbn=? FOR UPDATE";
                PreparedStatement select = connection.prepareStatement(cmd);
                select.setString(1, isbn);
                ResultSet rset = select.executeQuery();
                rset.next();
                
                CLOB desc = ((OracleResultSet)rset).getCLOB(1);
                File fich = new File(diag.Fichier);
                in = new FileInputStream(fich);
                // Writes go straight into the CLOB in the database, one chunk of the LOB's buffer
                // size at a time.
                OutputStream out = desc.getAsciiOutputStream();
                int size = desc.getBufferSize();
                byte[] tab = new byte[size];
                int length = -1;
                while ((length = in.read(tab)) != -1) {
                    out.write(tab, 0, length);
                }
				// Closing the LOB stream flushes its last buffered bytes, so the whole file is in
				// the CLOB when commit runs.
				out.close();
                connection.commit();
                // Going back to auto-commit marks success: finStockage rolls back only while
                // auto-commit is still off, which means an exception skipped these lines.
                connection.setAutoCommit(true);
                
                rset.close();
                select.close();
                stmt.close();
                // The file is closed here and again in finStockage; the second close of a
                // FileInputStream has no effect.
                in.close();
            }
            catch (IOException e) {
                System.out.println("erreur");
                e.printStackTrace();
            }
            catch (SQLException sqle) {
                System.out.println("Erreur SQL : ");
                sqle.printStackTrace();
            }
            finally {
                // Runs on success and on failure, including a failed getConnection, where the
                // exception finStockage meets is only printed.
                finStockage(in);
            }
            
        }
    }//GEN-LAST:event_DescriptifActionPerformed

    /**
     * Same steps as the description store, but for the cover: empty_blob, FOR UPDATE and a binary
     * stream, all in one transaction.
     */
    private void CouvertureActionPerformed(ActionEvent evt) {//GEN-FIRST:event_CouvertureActionPerformed
        AjoutImageDlg diag = new AjoutImageDlg(this,true);
        diag.setVisible(true);
        if (diag.ok==true) {
            String no=(String)diag.Isbn.getSelectedItem();
            // the ISBN is the part of the entry before ' : '
            char c=no.charAt(0);
            String isbn="";
            int i=1;
            while (i<no.length()&c!=':'){
                isbn=isbn+c;
                c=no.charAt(i);
                i=i+1;
            }
            isbn=isbn.trim();
            System.out.println(isbn);
            FileInputStream in = null;
            try {
                connection = DriverManager.getConnection(url, reglages.getString("ouvrage.login"), reglages.getString("ouvrage.motdepasse"));
                connection.setAutoCommit(false);
                
                String cmd = "UPDATE Ouvrage SET couverture=empty_blob() WHERE isbn=?";
                PreparedStatement stmt = connection.prepareStatement(cmd);
                stmt.setString(1, isbn);
                stmt.execute();
                
                cmd = " SELECT couverture FROM Ouvrage WHERE isbn=? FOR UPDATE";
                PreparedStatement select = connection.prepareStatement(cmd);
                select.setString(1, isbn);
                ResultSet rset = select.executeQuery();
                rset.next();
                
                BLOB img = ((OracleResultSet)rset).getBLOB(1);
                File fich = new File(diag.Fichier);
                in = new FileInputStream(fich);
                // A binary stream, so the image bytes are stored unchanged, unlike the ASCII
                // stream of the description.
                OutputStream out = img.getBinaryOutputStream();
                int size = img.getBufferSize();
                byte[] tab = new byte[size];
                int length = -1;
                while ((length = in.read(tab)) != -1) {
                    out.write(tab, 0, length);
                }
				out.close();
                connection.commit();
                connection.setAutoCommit(true);
                
                rset.close();
                select.close();
                stmt.close();
                in.close();
            }
            catch (IOException e) {
                System.out.println("erreur");
                e.printStackTrace();
            }
            catch (SQLException sqle) {
                System.out.println("Erreur SQL : ");
                sqle.printStackTrace();
            }
            finally {
                finStockage(in);
            }
        }
    }//GEN-LAST:event_CouvertureActionPerformed

    /**
     * Ends a Couverture or Descriptif store: closes the file and the connection. After a failure
     * the update is rolled back, so the row keeps its old value and its FOR UPDATE lock is released.
     */
    private void finStockage(FileInputStream in) {
        try {
            if (in != null) in.close();
            // Auto-commit is still off only when an exception stopped the store before
            // setAutoCommit(true); on success this is skipped and the committed value stays.
            if (connection.getAutoCommit()==false) connection.rollback();
            connection.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the connection of the last search or login, if there is one.
     */
    private void fermeConnexion() {
        // Closing a JDBC connection that is already closed does nothing, so handlers that close it
        // themselves may still call this.
        if (connection != null) {
            try { connection.close(); } catch (Exception e) { e.printStackTrace(); }
        }
    }

    private void ImageActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ImageActionPerformed
        AjoutImageDlg diag = new AjoutImageDlg(this,true);
        diag.setVisible(true);
        
        
    }//GEN-LAST:event_ImageActionPerformed

    private void AjoutActionPerformed(ActionEvent evt) {//GEN-FIRST:event_AjoutActionPerformed
        
    }//GEN-LAST:event_AjoutActionPerformed

    /**
     * Advanced search: a full-text match on titles with the dialog's options, listed as title,
     * ISBN and a blank line per book.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        AvanceDlg Dlg = new AvanceDlg(this,true);
        Dlg.setVisible(true);
        if (Dlg.Ok==true) {
        try {
            // Connects with the login typed in the login dialog; the result replaces the shared
            // connection.
            connection = DriverManager.getConnection(url, log, pass);
            String cmd = "SELECT Titre,ISBN FROM Ouvrage WHERE CONTAINS ( titre, ?)>0";
            String texte = "";
            // In Oracle Text a leading ! asks for a soundex match, so the text "java" with RecApp
            // set becomes "!java".
            if (Dlg.RecApp==true) texte=texte+"!";
            texte = texte+Dlg.texte;
            // Appended as a constant literal; only the search text is bound as a parameter.
            if (Dlg.Francais==true) cmd=cmd+" AND Langue='Francais'";
            PreparedStatement stmt = connection.prepareStatement(cmd);
            stmt.setString(1, texte);
            ResultSet rset = stmt.executeQuery();
            TEdition.setText("");
            while (rset.next()) {
                // Each row rewrites the whole text area with the new row appended.
                TEdition.setText(TEdition.getText()+rset.getString(1)+"\n"+rset.getString(2)+"\n"+"\n");
            }
            rset.close();
            stmt.close();
            connection.close();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            fermeConnexion();
        }
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    private void RapideActionPerformed(ActionEvent evt) {//GEN-FIRST:event_RapideActionPerformed
        // Runs only when the field is not empty and connection is non-null, that is, after a login
        // or a search and not after Deconnexion. The object found there may already be closed,
        // since a new connection is opened below.
        if ((connection!=null)&(Rapide.getText().equals("")==false)){
            try {
                connection = DriverManager.getConnection(url, log, pass);
                String mot = Rapide.getText();
                // The joins return one row per theme link of a matching book, so a book with two
                // themes is listed twice and a book without a theme is not listed.
                String cmd = "SELECT ot.ISBN, o.Titre FROM Ouvrage o, Theme t, Ouvrage_Theme ot WHERE (CONTAINS(o.Titre,?)>0 AND ot.ISBN=o.ISBN AND ot.IdTheme=t.Id)";
                PreparedStatement stmt = connection.prepareStatement(cmd);
                // In Oracle Text, ? asks for fuzzy matches and $ for words with the same stem, so
                // "livre" gives "?livre OR $livre".
                stmt.setString(1, "?"+mot+" OR $"+mot);
                ResultSet rset = stmt.executeQuery();
                TEdition.setText("");
                while (rset.next()) {
                // Lists ISBN first and then title, the reverse of the advanced search.
                TEdition.setText(TEdition.getText()+rset.getString(1)+"\n"+rset.getString(2)+"\n"+"\n");
                }
                rset.close();
                stmt.close();
            }
            catch (Exception e) {
                System.out.println("Autre erreur : ");
                e.printStackTrace();
            }
            finally {
                fermeConnexion();
            }
        }
    }//GEN-LAST:event_RapideActionPerformed

    private void DeconnexionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_DeconnexionActionPerformed
        if (connection!=null){
            try {
                connection.close();
                TEdition.setText("Connexion fermée...");
                // The only place connection goes back to null, which disables the quick search
                // until the next login or search; it is skipped if close throws.
                connection=null;
            }
            catch (Exception e) {
                System.out.println("Autre erreur : ");
                e.printStackTrace();
            }
        }
        else System.out.println("Pas de connexion ouverte!");
    }//GEN-LAST:event_DeconnexionActionPerformed

    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        
        RechChampsDlg dialog = new RechChampsDlg(this, true);
        dialog.setVisible(true);
        if (dialog.ok==true) {
            try {
                connection = DriverManager.getConnection(url, log, pass);
                String cmd = "";
                String valeur = "";
                // Only the first non-empty field is used, in the order isbn, titre, auteur, theme:
                // with isbn empty, titre "Java" and auteur "Y", only the title query runs. Each is
                // compared with =, so it must match the stored value exactly, unlike the CONTAINS
                // searches.
                if (dialog.isbn.equals("")==false) { cmd = "SELECT ISBN,Titre FROM Ouvrage Where ISBN=?"; valeur = dialog.isbn;}
                
                else if (dialog.titre.equals("")==false)   {cmd = "SELECT ISBN,Titre FROM Ouvrage Where titre=?"; valeur = dialog.titre;}                
                else if (dialog.auteur.equals("")==false)   {cmd = "SELECT o.ISBN,o.Titre FROM Ouvrage o, Ouvrage_Auteur oa, Auteur a Where (a.Nom=? AND oa.idAuteur=a.id AND o.ISBN=oa.ISBN)"; valeur = dialog.auteur;}
                
                else if (dialog.theme.equals("")==false)    {cmd = "SELECT o.ISBN,o.Titre FROM Ouvrage o, Ouvrage_Theme ot, Theme t Where (t.Nom=? AND ot.idTheme=t.id AND o.ISBN=ot.ISBN)"; valeur = dialog.theme;}
                else TEdition.setText("entrez un truc");
                
                PreparedStatement stmt = connection.prepareStatement(cmd);
                // Binds the value only when a query was chosen above; when every field is empty,
                // cmd stays empty.
                if (cmd.equals("")==false) stmt.setString(1, valeur);
                ResultSet rset = stmt.executeQuery();
                TEdition.setText("");
                while (rset.next()) {
                    TEdition.setText(TEdition.getText()+rset.getString(1)+"\n"+rset.getString(2)+"\n"+"\n");
                }
                
                rset.close();
                stmt.close();
            }
            
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                fermeConnexion();
            }
        }
    }//GEN-LAST:event_jButton3ActionPerformed

    private void ConnexionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ConnexionActionPerformed
        ConnexionDlg diag = new ConnexionDlg(this,true);
        diag.setVisible(true);
        if (diag.ok==true) {
            // Stored before the database is tried, so they change even when the login is refused.
            log=diag.Login;
            pass=diag.MotDePasse;
            TEdition.setText("Connexion en cours....\n");
            try {
                connection = DriverManager.getConnection(url, log, pass);
                TEdition.setText("connection établie\n");
            } catch (SQLException sqle) {
                System.out.println("Erreur SQL : ");
                sqle.printStackTrace();
            } catch (Exception e) {
                System.out.println("Autre erreur : ");
                e.printStackTrace();
            } 
            finally {
                // Closes the connection that was just opened, so the login only checks the
                // credentials; each search then opens its own connection with log and pass.
                fermeConnexion();
            }
        }
    }//GEN-LAST:event_ConnexionActionPerformed
    public static void main(String[] args) {
        // Creates and shows the window on the Swing event thread.
        EventQueue.invokeLater(new Runnable() {
            public void run() {              
                new fenetre().setVisible(true);
            }
        });
    }
    
}
