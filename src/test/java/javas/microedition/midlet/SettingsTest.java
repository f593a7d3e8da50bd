package javas.microedition.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import example.Phone;

// The copyright check refuses the form, so these show it directly and choose its commands.
public class SettingsTest {
  private static MiDlet midlet;
  private static Displayable game;

  @BeforeClass
  public static void start() throws Exception {
    midlet = Phone.start();
    game = Phone.display.getCurrent();
  }

  @Test
  public void longPressOfKey1ShowsTheCopyrightAlertThenTheGame() throws Exception {
    Phone.display.keyRepeated(midlet.key1);
    Phone.sync();
    Alert alert = (Alert) Phone.display.getCurrent();
    assertEquals("Lỗi bản quyền. Vui lòng không sửa dòng chữ bản quyền!!!", alert.getString());
    Phone.display.commandAction(Alert.DISMISS_COMMAND, alert);
    Phone.sync();
    assertSame(game, Phone.display.getCurrent());
  }

  @Test
  public void saveStoresTheSettingsAndTheKeysTakeEffect() throws Exception {
    save("/E:/shot", "-11", "-12", "42");
    assertEquals("/E:/shot|-11|-12|42", stored());
    midlet.display.setCurrent(game);
    Phone.sync();
    assertEquals("shot-", Phone.capture(Canvas.KEY_STAR, Phone.E).getName().substring(0, 5));
    assertNull(Phone.capture(Canvas.KEY_POUND, Phone.E));
  }

  @Test
  public void anEmptyOrNonNumericFieldOrBackSavesNothing() throws Exception {
    save("/E:/a", "1", "2", "3");
    save("/E:/b", "4", "5", "");
    assertEquals("Lỗi vui lòng điền đầy đủ!!!", ((Alert) Phone.display.getCurrent()).getString());
    save("/E:/b", "4", "x", "6");
    assertEquals("Lỗi vui lòng điền đầy đủ!!!", ((Alert) Phone.display.getCurrent()).getString());
    assertEquals(1, midlet.key1);
    fill("/E:/c", "7", "8", "9");
    Phone.choose(midlet.form, "Trở lại");
    assertEquals("/E:/a|1|2|3", stored());
    assertEquals(3, midlet.key3);
  }

  @Test
  public void loadPutsTheSavedSettingsBack() throws Exception {
    save("/E:/kept", "-11", "-12", "42");
    fill("", "0", "0", "0");
    midlet.key1 = midlet.key2 = midlet.key3 = 0;
    midlet.load();
    assertEquals("/E:/kept|-11|-12|42", fields());
    assertEquals("-11 -12 42", midlet.key1 + " " + midlet.key2 + " " + midlet.key3);
  }

  @Test
  public void fileBrowserPicksTheFolderThatCapturesLandIn() throws Exception {
    File shots = new File(Phone.E, "shots");
    shots.mkdir();
    for (String name : shots.list())
      new File(shots, name).delete();
    new File(Phone.E, "notes.txt").createNewFile();
    midlet.display.setCurrent(midlet.form);
    Phone.choose(midlet.form, "Browser");
    FileBrowser browser = (FileBrowser) Phone.display.getCurrent();
    assertEquals("E:/", items(browser));
    ok(browser, "E:/");
    String folder = items(browser);
    ok(browser, "notes.txt"); // a file: nothing happens
    assertEquals(folder, items(browser));
    ok(browser, "...");
    assertEquals("E:/", items(browser));
    ok(browser, "E:/");
    ok(browser, "shots/");
    assertEquals("...", items(browser));
    Phone.choose(browser, "Chọn");
    assertEquals("/E:/shots/new_file", midlet.p.getString());
    assertSame(midlet.form, Phone.display.getCurrent());

    midlet.display.setCurrent(game);
    Phone.sync();
    assertEquals("new_file-", Phone.capture(midlet.key3, shots).getName().substring(0, 9));
  }

  private static void fill(String... values) {
    for (int i = 0; i < 4; i++)
      ((TextField) midlet.form.get(i)).setString(values[i]);
  }

  private static void save(String... values) throws Exception {
    midlet.display.setCurrent(midlet.form);
    Phone.sync();
    fill(values);
    Phone.choose(midlet.form, "Lưu");
  }

  private static String fields() {
    String all = "";
    for (int i = 0; i < 4; i++)
      all += (i > 0 ? "|" : "") + ((TextField) midlet.form.get(i)).getString();
    return all;
  }

  private static String stored() throws Exception {
    RecordStore store = RecordStore.openRecordStore("ScreenShot", false);
    String all = "";
    for (int i = 1; i <= 4; i++)
      all += (i > 1 ? "|" : "") + new String(store.getRecord(i));
    store.closeRecordStore();
    return all;
  }

  private static String items(FileBrowser browser) {
    String all = "";
    for (int i = 0; i < browser.size(); i++)
      all += (i > 0 ? " | " : "") + browser.getString(i);
    return all;
  }

  /** Selects the entry and chooses Ok. */
  private static void ok(FileBrowser browser, String entry) throws Exception {
    for (int i = 0; i < browser.size(); i++)
      if (browser.getString(i).equals(entry))
        browser.setSelectedIndex(i, true);
    Phone.choose(browser, "Ok");
  }
}
