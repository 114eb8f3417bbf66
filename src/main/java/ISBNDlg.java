/*
 * Asks the user to choose one book from the OUVRAGE table. The constructor builds the widgets,
 * then runs one JDBC query that adds an entry per row to the public ListeIsbn box. Ok or Annuler
 * then hides and disposes the dialog. When the dialog is modal, the caller waits in
 * setVisible(true), then checks ok and, when it is true, reads the chosen item from ListeIsbn.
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

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class ISBNDlg extends javax.swing.JDialog {
    
    /**
     * False by default, so it stays false when the window's close box is used, since that runs no
     * handler.
     */
    boolean ok;
    public ISBNDlg(Frame f, boolean modal) {
        super(f, modal);
        
        // Must run first: the query below fills ListeIsbn, which initComponents creates.
        initComponents();        
        
        Connection connection = null;
        Statement stmt;        
        try
          {
            // The login of the book list is read from connexion.properties.
            ResourceBundle reglages = ResourceBundle.getBundle("connexion");
            // A missing bundle or key throws MissingResourceException. The SQLException handler
            // does not catch it, so it leaves the constructor.
            connection = DriverManager.getConnection( "jdbc:oracle:thin:@db.example:1521:ens03", reglages.getString("liste.login"), reglages.getString("liste.motdepasse") );
            
            String cmd="";
            stmt = connection.createStatement();
            cmd="SELECT Titre,Isbn FROM OUVRAGE";
            ResultSet rset = stmt.executeQuery(cmd);
            
            while (rset.next())
            {
                // Each entry is the ISBN, " : ", then the title, because column 2 of the SELECT is
                // Isbn and column 1 is Titre. Isbn 42 with Titre Java gives "42 : Java".
                ListeIsbn.addItem(rset.getString(2)+" : "+rset.getString(1));
                
            }            
          }
        catch ( SQLException e )
          {
            // A failed query is only printed. The list may then be empty, and Ok then leaves ok
            // false.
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

        jLabel1 = new JLabel();
        Ok = new JButton();
        Annuler = new JButton();
        ListeIsbn = new JComboBox<>();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        jLabel1.setText("ISBN?");

        Ok.setText("Ok");
        Ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                OkActionPerformed(evt);
            }
        });

        Annuler.setText("Annuler");
        Annuler.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                AnnulerActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally: a 23 px left margin, then ListeIsbn 13 px after the label, 326 px wide by
        // default and growing with the window. Ok and Annuler keep 257 px on their right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(23, 23, 23)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(Ok)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(Annuler)
                        .add(257, 257, 257))
                    .add(layout.createSequentialGroup()
                        .add(jLabel1)
                        .add(13, 13, 13)
                        .add(ListeIsbn, 0, 326, Short.MAX_VALUE)
                        .addContainerGap())))
        );
        // Vertically: a 24 px top margin, the label and box on one baseline, then a gap of at
        // least 51 px that grows so the buttons stay at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(24, 24, 24)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(ListeIsbn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED, 51, Short.MAX_VALUE)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(Ok)
                    .add(Annuler))
                .addContainerGap())
        );

        pack();
    }
    
    private void AnnulerActionPerformed(ActionEvent evt) {
        ok=false;
        // Hiding ends the caller's modal wait once this handler returns; dispose then frees the
        // window.
        this.setVisible(false);
        this.dispose();
    }

    private void OkActionPerformed(ActionEvent evt) {
        // ok true means the caller should use the current ListeIsbn selection, so it needs one.
        ok=ListeIsbn.getSelectedItem()!=null;
        this.setVisible(false);
        this.dispose();
    }
                   
    public static void main(String args[]) {
       
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Launches the dialog on the event thread with a throwaway owner frame; the
                // database query runs there too.
                new ISBNDlg(new JFrame(), true).setVisible(true);
            }
        });
    }
    
    private JButton Annuler;
    /**
     * Public so the caller can read the selection after the dialog closes. The selected item is
     * null only when the list is empty.
     */
    public JComboBox ListeIsbn;
    private JButton Ok;
    private JLabel jLabel1; 
    
}
