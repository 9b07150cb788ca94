/*
 * Shows a modal, fixed-size About dialog whose title, texts, icons, fonts and colours all come
 * from the application's resource map. initComponents creates the labels, fills them from resource
 * keys, attaches a click handler to jLabel4 and lays everything out with GroupLayout. The layout
 * puts a logo on the left and, to its right, a title above four rows that each pair an icon label
 * with a text label. Clicking jLabel4 opens a web address in the system browser.
 */
package quaridor;

import I.I_2;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class DAEnewIPManagerUpdate1AboutBox extends JDialog
{

  public DAEnewIPManagerUpdate1AboutBox(Frame parent)
  {
    // initComponents runs first so that pack has sized the dialog before
    // setLocationRelativeTo(null) centres it on the screen; centring earlier would use a zero
    // size.
    super(parent);
    initComponents();
    getContentPane().setBackground(Color.WHITE);
    this.setLocationRelativeTo(null);

  }

  /**
   * Closes and releases the dialog, the same effect as the window close button, which is set to
   * DISPOSE_ON_CLOSE.
   */
  public void closeAboutBox()
  {
    dispose();
  }

  /**
   * Kept as fields, unlike the local labels in initComponents; they form three icon and text
   * pairs: 1 with 2, 3 with 4, 5 with 6.
   */
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;

  private void initComponents()
  {

    JLabel appTitleLabel = new JLabel();
    JLabel versionLabel = new JLabel();
    JLabel appVersionLabel = new JLabel();
    JLabel logoLabel = new JLabel();
    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    jLabel3 = new JLabel();
    jLabel4 = new JLabel();
    jLabel5 = new JLabel();
    jLabel6 = new JLabel();

    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    // Every key below is resolved against the resource map for this dialog class, taken from the
    // application's context.
    ResourceMap resourceMap = Application.getInstance(DAEnewIPManagerUpdate1App.class).
      getContext().getResourceMap(DAEnewIPManagerUpdate1AboutBox.class);
    setTitle(resourceMap.getString(I_2.I(495))); // NOI18N
    setBackground(resourceMap.getColor(I_2.I(1228))); // NOI18N
    // Modal, so the owner frame is blocked until the dialog is closed.
    setModal(true);
    setName(I_2.I(1248)); // NOI18N
    setResizable(false);

    // The title uses the current font made bold and 4 points larger, and the matte border draws
    // only a 1-pixel line under it.
    appTitleLabel.setFont(appTitleLabel.getFont().deriveFont(appTitleLabel.getFont().getStyle()
        | Font.BOLD,
      appTitleLabel.getFont().getSize() + 4));
    appTitleLabel.setText(resourceMap.getString(I_2.I(1257))); // NOI18N
    appTitleLabel.setBorder(BorderFactory.createMatteBorder(0,
      0,
      1,
      0,
      resourceMap.getColor(I_2.I(1275))));
    appTitleLabel.setName(I_2.I(1307)); // NOI18N
    versionLabel.setFont(versionLabel.getFont().deriveFont(versionLabel.getFont().getStyle() | Font.BOLD));
    versionLabel.setIcon(resourceMap.getIcon(I_2.I(1321))); // NOI18N
    versionLabel.setText(resourceMap.getString(I_2.I(1338))); // NOI18N
    versionLabel.setName(I_2.I(1355)); // NOI18N

    appVersionLabel.setFont(resourceMap.getFont(I_2.I(1367))); // NOI18N
    appVersionLabel.setText(resourceMap.getString(I_2.I(1387))); // NOI18N
    appVersionLabel.setName(I_2.I(1406)); // NOI18N

    logoLabel.setIcon(resourceMap.getIcon(I_2.I(1421))); // NOI18N
    logoLabel.setName(I_2.I(1437)); // NOI18N

    jLabel1.setIcon(resourceMap.getIcon(I_2.I(1448))); // NOI18N
    jLabel1.setText(resourceMap.getString(I_2.I(1461))); // NOI18N
    jLabel1.setName(I_2.I(1474)); // NOI18N

    jLabel2.setFont(resourceMap.getFont(I_2.I(1482))); // NOI18N
    jLabel2.setText(resourceMap.getString(I_2.I(38))); // NOI18N
    jLabel2.setName(I_2.I(51)); // NOI18N

    jLabel3.setIcon(resourceMap.getIcon(I_2.I(1495))); // NOI18N
    jLabel3.setText(resourceMap.getString(I_2.I(1508))); // NOI18N
    jLabel3.setName(I_2.I(1521)); // NOI18N

    jLabel4.setFont(resourceMap.getFont(I_2.I(1529))); // NOI18N
    jLabel4.setText(resourceMap.getString(I_2.I(1542))); // NOI18N
    jLabel4.setToolTipText(resourceMap.getString(I_2.I(1555))); // NOI18N
    // The hand cursor and tooltip mark jLabel4 as the one clickable label.
    jLabel4.setCursor(new Cursor(Cursor.HAND_CURSOR));
    jLabel4.setName(I_2.I(1575)); // NOI18N
    jLabel4.addMouseListener(new MouseAdapter()
    {
      @Override
      public void mouseClicked(MouseEvent evt)
      {
        jLabel4MouseClicked(evt);
      }
    });

    jLabel5.setIcon(resourceMap.getIcon(I_2.I(1583))); // NOI18N
    jLabel5.setText(resourceMap.getString(I_2.I(1596))); // NOI18N
    jLabel5.setName(I_2.I(1609)); // NOI18N

    jLabel6.setFont(resourceMap.getFont(I_2.I(1617))); // NOI18N
    jLabel6.setText(resourceMap.getString(I_2.I(1630))); // NOI18N
    jLabel6.setName(I_2.I(1643)); // NOI18N

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    // Horizontally there is a 10 px margin, the logo and a 6 px gap, then a column of rows. Each
    // row holds an icon label, an 18 px gap and a text label that prefers 342 px but may grow. The
    // title prefers 392 px so that it spans a whole row.
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
          .addGap(10, 10, 10)
          .addComponent(logoLabel)
          .addGap(6, 6, 6)
          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
              .addComponent(jLabel1)
              .addGap(18, 18, 18)
              .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
              .addComponent(jLabel3)
              .addGap(18, 18, 18)
              .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
              .addComponent(jLabel5)
              .addGap(18, 18, 18)
              .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
              .addComponent(versionLabel)
              .addGap(18, 18, 18)
              .addComponent(appVersionLabel, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE))
            .addComponent(appTitleLabel, GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE))
          .addContainerGap())
    );
    // Vertically the logo is fixed at 184 px tall. The title comes first, then the three label
    // rows and the version row, with each text label fixed at 32 px and rows separated by the
    // look-and-feel's related gap.
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
          .addGap(11, 11, 11)
          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(logoLabel, GroupLayout.PREFERRED_SIZE, 184, GroupLayout.PREFERRED_SIZE)
            .addGroup(layout.createSequentialGroup()
              .addComponent(appTitleLabel)
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1)
                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel3)
                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel5)
                .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(appVersionLabel, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                .addComponent(versionLabel)))))
    );

    // pack sizes the dialog to the preferred sizes from the layout above, and setResizable(false)
    // keeps that size.
    pack();
  }

  /**
   * Builds a URL from a resource string, converts it to a URI and hands it to the desktop browser.
   * Any failure, such as a malformed address or a platform without desktop browsing support, is
   * printed and ignored, and the dialog stays open.
   */
  private void jLabel4MouseClicked(MouseEvent evt)
  {
    try
    {
      Desktop.getDesktop().browse(new URL(I_2.I(1178)).toURI());
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }


  }

}
