/*
 * Lets the user compose an advanced search query and set two search options. The text field fills
 * the left half of the window and the option panel the right half. Each operator button appends
 * its keyword to whatever the field already holds, so a query is built by typing terms between
 * clicks. Valider or Annuler hides the dialog and leaves the outcome in package fields: Ok, the
 * query in texte, and the two check-box states in Francais and RecApp. When the dialog is modal,
 * the caller reads these once its setVisible(true) returns.
 */
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class AvanceDlg extends javax.swing.JDialog {
    
   /**
    * All false until a button closes the dialog. Closing through the window's close box runs no
    * handler, so they stay false.
    */
   boolean Francais=false, RecApp=false,Ok=false;
/**
 * Set only by Valider, so it is null after Annuler or the close box, and an empty string when
 * Valider is pressed with an empty field.
 */
String texte=null;
    
    public AvanceDlg(Frame f, boolean modal) {        
        super(f, modal);
        initComponents();
        
        
    }
      
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        ZoneText = new JTextField();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        BRecherApp = new JCheckBox();
        BFr = new JCheckBox();
        BAnd = new JButton();
        BOr = new JButton();
        BNot = new JButton();
        BNear = new JButton();
        BValid = new JButton();
        BAnnul = new JButton();

        // One row of two equal cells: the first component added below goes left, and jPanel1 goes
        // right.
        getContentPane().setLayout(new GridLayout(1, 2));

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        jScrollPane1.setViewportView(ZoneText);

        getContentPane().add(jScrollPane1);

        jLabel1.setText("Recherche Avanc\u00e9e");

        jLabel2.setText("Requ\u00eates IntermediaText");

        BRecherApp.setText("Recherche approch\u00e9e (soundex)");
        BRecherApp.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        BRecherApp.setMargin(new Insets(0, 0, 0, 0));

        BFr.setText("Ouvrage publi\u00e9 en France seulement");
        BFr.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        BFr.setMargin(new Insets(0, 0, 0, 0));

        BAnd.setText("AND (&)");
        BAnd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BAndActionPerformed(evt);
            }
        });

        BOr.setText("OR (| ou , )");
        BOr.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BOrActionPerformed(evt);
            }
        });

        BNot.setText("NOT ( ! )");
        BNot.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BNotActionPerformed(evt);
            }
        });

        BNear.setText("NEAR ( ~ )");
        BNear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BNearActionPerformed(evt);
            }
        });

        BValid.setText("Valider");
        BValid.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BValidActionPerformed(evt);
            }
        });

        BAnnul.setText("Annuler");
        BAnnul.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BAnnulActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally: the title sits 45 px from the right edge. The labels, check boxes and
        // operator buttons share one left-aligned column starting 81 px in. Valider and Annuler
        // sit 42 px from the right.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(90, Short.MAX_VALUE)
                .add(jLabel1, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
                .add(45, 45, 45))
            .add(jPanel1Layout.createSequentialGroup()
                .add(81, 81, 81)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(BRecherApp)
                    .add(BFr)
                    .add(BNear)
                    .add(BNot)
                    .add(BOr)
                    .add(BAnd)
                    .add(jLabel2))
                .addContainerGap(22, Short.MAX_VALUE))
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(114, Short.MAX_VALUE)
                .add(BValid)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(BAnnul)
                .add(42, 42, 42))
        );
        // Vertically: a 56 px title, the query label, the four operator buttons, the two check
        // boxes, then a stretchable gap of at least 35 px that pushes Valider and Annuler to the
        // bottom.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel2)
                .add(18, 18, 18)
                .add(BAnd)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(BOr)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(BNot)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(BNear)
                .add(19, 19, 19)
                .add(BFr)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(BRecherApp)
                .addPreferredGap(LayoutStyle.RELATED, 35, Short.MAX_VALUE)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(BValid)
                    .add(BAnnul))
                .addContainerGap())
        );

        getContentPane().add(jPanel1);

        pack();
    }

    private void BAnnulActionPerformed(ActionEvent evt) {
        
        // Ok false tells the caller to ignore texte, which stays null here.
        Ok=false; this.setVisible(false);
        // The check boxes are read after setVisible(false) but before the caller sees them. The
        // caller, blocked in setVisible(true), sits lower on this same event thread and resumes
        // only once this handler returns. Their states are recorded even on cancel.
        Francais=BFr.isSelected(); RecApp=BRecherApp.isSelected();
        this.dispose();
    }

    private void BValidActionPerformed(ActionEvent evt) {
        // texte is the raw field content, with operators as the buttons inserted them and no
        // further check.
        Ok=true; texte=ZoneText.getText();
        Francais=BFr.isSelected(); RecApp=BRecherApp.isSelected();
        this.setVisible(false);
        this.dispose();
    }

    private void BNearActionPerformed(ActionEvent evt) {
        // Each operator button appends its keyword with one space on each side. "java" then AND
        // gives "java AND ", and typing "swing" then makes "java AND swing". Two clicks in a row
        // give two keywords, since nothing checks what comes before.
        ZoneText.setText(ZoneText.getText()+" NEAR ");
    }

    private void BNotActionPerformed(ActionEvent evt) {
        ZoneText.setText(ZoneText.getText()+" NOT ");
    }

    private void BOrActionPerformed(ActionEvent evt) {
        ZoneText.setText(ZoneText.getText()+" OR ");
    }

    private void BAndActionPerformed(ActionEvent evt) {
        ZoneText.setText(ZoneText.getText()+" AND ");
    }
      
    public static void main(String args[]) {

        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Launches the dialog on the event thread through invokeLater, with a throwaway
                // owner frame.
                new AvanceDlg(new JFrame(), true).setVisible(true);
            }
        });
    }
    
    private JButton BAnd;
    private JButton BAnnul;
    private JCheckBox BFr;
    private JButton BNear;
    private JButton BNot;
    private JButton BOr;
    private JCheckBox BRecherApp;
    private JButton BValid;
    /**
     * Holds the query being built and is the only source of texte.
     */
    private JTextField ZoneText;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;

}
