/*
 * Asks the user to pair a book with an image file. The constructor first builds the widgets, then
 * loads one Isbn combo-box entry per OUVRAGE row in a single JDBC query. The user picks a book,
 * types a path in ZoneFichier or fills it through a Browse dialog, and closes with Valider or
 * Annuler. The result is left in fields for the caller: ok says whether Valider closed the dialog
 * with a book selected, Fichier holds the path, and the public Isbn box still holds the selection.
 * When the dialog is modal, the caller's setVisible(true) returns only after a button or the
 * window's close box has hidden it.
 */
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class AjoutImageDlg extends javax.swing.JDialog {
    
    /**
     * Fichier is set only by Valider, so it stays null after Annuler or the close box.
     */
    String isbn, Fichier;  
    /**
     * Defaults to false. It is also the result when the window's close box is used, since no
     * handler runs then.
     */
    boolean ok;
    /**
     * The owner frame is kept so that the Browse dialog opened later has the same owner.
     */
    Frame F;
    public AjoutImageDlg(Frame f, boolean modal) { 
               
        super(f, modal);
        F =f;
        // The widgets must exist before the query below, which fills Isbn.
        initComponents();        
        
        Connection connection = null;
        Statement stmt;        
        try
          {
            // The login of the book list is read from connexion.properties.
            ResourceBundle reglages = ResourceBundle.getBundle("connexion");
            // A missing bundle or key throws MissingResourceException. The SQLException handler
            // below does not catch it, so it leaves the constructor.
            connection = DriverManager.getConnection( "jdbc:oracle:thin:@db.example:1521:ens03", reglages.getString("liste.login"), reglages.getString("liste.motdepasse") );
            
            String cmd="";
            stmt = connection.createStatement();
            cmd="SELECT Titre,Isbn FROM OUVRAGE";
            ResultSet rset = stmt.executeQuery(cmd);
            
            while (rset.next())
            {
                // Each item is the ISBN, then " : ", then the title, because column 2 of the
                // SELECT is Isbn and column 1 is Titre. Isbn 42 with Titre Java gives "42 : Java".
                // Items keep the order the query returns, which has no ORDER BY.
                Isbn.addItem(rset.getString(2)+" : "+rset.getString(1));
                
            }            
          }
        catch ( SQLException e )
          {
            // On a failed query the dialog still opens, holding the rows added before the failure
            // or an empty list.
            e.printStackTrace();
          }
        finally
          {
            // Closing the connection also closes its statement and result set.
            if (connection != null)
              try { connection.close(); } catch ( SQLException e ) { e.printStackTrace(); }
          }
        
    }
        
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        ZoneFichier = new JTextField();
        Valid = new JButton();
        Annul = new JButton();
        jButton1 = new JButton();
        Isbn = new JComboBox<>();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        jLabel1.setText("ISBN?");

        jLabel2.setText("Fichier?");

        // This preset path is shown at start; the user may edit it or replace it through Browse.
        ZoneFichier.setText("Z:/Licence3/Image-Fourier/Im.jpg");

        Valid.setText("Valider");
        Valid.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ValidActionPerformed(evt);
            }
        });

        Annul.setText("Annuler");
        Annul.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                AnnulActionPerformed(evt);
            }
        });

        jButton1.setText("Browse");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Two columns: labels on the left, and Isbn and ZoneFichier on the right in a
        // non-resizable group. That group gives both fields the same width, the wider of their
        // preferred sizes, ZoneFichier's being 220 px. Browse is right-aligned below them, and
        // Valider and Annuler keep 161 px on their right.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(jButton1)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .add(jLabel2)
                                        .add(13, 13, 13))
                                    .add(jPanel1Layout.createSequentialGroup()
                                        .add(jLabel1, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)))
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(Isbn, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(ZoneFichier, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE))))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .add(Valid)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(Annul)
                        .add(161, 161, 161))))
        );
        // Top to bottom: a 24 px margin, the ISBN row and the file row each aligned on their text
        // baseline, then Browse, 17 px, and the button row.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(24, 24, 24)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(Isbn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(ZoneFichier, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton1)
                .add(17, 17, 17)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(Annul)
                    .add(Valid))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // Sizes the dialog to the preferred size of the layout above.
        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // Browse is modal with the same owner, so setVisible below blocks until it closes, and
        // only then is its choice copied.
        Browse B=new Browse(F,true);
        B.setVisible(true);
        // The path string of B.f replaces whatever ZoneFichier held.
        ZoneFichier.setText(B.f.getPath());
     
    }

    private void AnnulActionPerformed(ActionEvent evt) {
        ok=false;
        // Hiding ends the caller's modal wait once this handler returns. dispose then frees the
        // window's native resources.
        this.setVisible(false);
        this.dispose();
    }
    
    private void ValidActionPerformed(ActionEvent evt) {
        // The path is taken as typed, with no check that the file exists.
        Fichier=ZoneFichier.getText();
        // With an empty list there is no book to pair the file with.
        ok=Isbn.getSelectedItem()!=null;
        this.setVisible(false);
        this.dispose();
    }
    
    public static void main(String args[]) {

        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Launches the dialog on its own with a throwaway owner frame. Because invokeLater
                // runs the constructor on the event thread, the database query also runs there
                // before the dialog shows.
                new AjoutImageDlg(new JFrame(),true).setVisible(true);
            }
        });
    }
     
    private JButton Annul;
    /**
     * Public so the caller can read the chosen item after the dialog closes.
     */
    public JComboBox Isbn;
    private JButton Valid;
    private JTextField ZoneFichier;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;

}
