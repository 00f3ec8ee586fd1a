/*
 * Tests file-format helpers by writing real files into fresh temporary directories. It covers DXF
 * drawing through a figure callback, Excel output from a template filled with ExcelUtils values,
 * XML read in its declared encoding, CRC32 and MD5 checksums, and FPK archives, which are zip
 * files extracted next to the archive.
 */
package com.norrezo.found;

import static org.junit.Assert.*;

import com.norrezo.found.file.dxf.gef.DxfBrush;
import com.norrezo.found.file.dxf.gef.DxfFileWriter;
import com.norrezo.found.file.dxf.gef.IGefDxfFigure;
import com.norrezo.found.file.dxf.gef.IGefDxfWriter;
import com.norrezo.found.file.excel.ExcelFileManager;
import com.norrezo.found.file.fpk.FpkFile;
import com.norrezo.found.file.util.FileManager;
import com.norrezo.found.file.util.FileManipulate;
import com.norrezo.found.file.xml.XMLFileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.sf.excelutils.ExcelUtils;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.junit.Test;

public class FoundFileTest {

	/**
	 * Each call makes a new directory, so tests never see each other's files; nothing here deletes
	 * them.
	 */
	private File tmp(String name) throws Exception {
		File dir = Files.createTempDirectory("found").toFile();
		return new File(dir, name);
	}

	@Test
	public void dxfWrittenFromFiguresReadsBack() throws Exception {
		File f = tmp("a.dxf");
		DxfFileWriter writer = new DxfFileWriter(f.getPath());
		IGefDxfFigure fig = new IGefDxfFigure() {
			public void writeDXF(IGefDxfWriter w) {
				w.writeRectangle(new Rectangle(10, 20, 100, 50));
				w.writeLine(10, 68, 110, 68);
				new DxfBrush(w).drawString("工程", 12, 30);
			}
		};
		fig.writeDXF(writer);
		writer.close();
		List<String> lines = Files.readAllLines(f.toPath());
		Map<String, Integer> count = new HashMap<String, Integer>();
		// DXF is a sequence of group-code/value line pairs, and each pair with code 0 starts an
		// entity, so counting the value after every 0 counts entities by type: the rectangle gives
		// four VERTEX records and writeLine gives one LINE.
		for (int i = 0; i + 1 < lines.size(); i += 2) {
			if (lines.get(i).trim().equals("0"))
				count.put(lines.get(i + 1), count.containsKey(lines.get(i + 1)) ? count.get(lines.get(i + 1)) + 1 : 1);
		}
		assertEquals(Integer.valueOf(4), count.get("VERTEX"));
		assertEquals(Integer.valueOf(1), count.get("LINE"));
		assertEquals("EOF", lines.get(lines.size() - 1));
		int t = lines.indexOf("TEXT");
		// The text 工程 is written as \U+ escapes of its code points within the 15 lines after TEXT.
		assertTrue(lines.subList(t, t + 15).contains("\\U+5DE5\\U+7A0B"));
		// 基线在左上角下方一个字高，y取反
		assertEquals("-" + (30 + DxfFileWriter.DEFAULT_TEXT_HEIGHT), lines.get(t + lines.subList(t, lines.size()).indexOf("20") + 1));
	}

	/**
	 * Row bean read by the template through its getters; both items return the same values.
	 */
	public static class Item {
		public String getName() { return "P1"; }
		public String getDesc() { return "线路保护"; }
	}

	@Test
	public void excelFilledFromTemplate() throws Exception {
		File f = tmp("out.xls");
		List<Item> items = new ArrayList<Item>();
		items.add(new Item());
		items.add(new Item());
		// Values go into ExcelUtils' shared context before saving. The asserts check that title
		// lands in A1, the first item's name in A2 and a desc in B3.
		ExcelUtils.addValue("title", "标题");
		ExcelUtils.addValue("items", items);
		assertTrue(ExcelFileManager.saveExcelFile(getClass(), "/com/norrezo/found/template.xls", f.getPath()));
		HSSFSheet s = new HSSFWorkbook(new FileInputStream(f)).getSheetAt(0);
		assertEquals("标题", s.getRow(0).getCell(0).getStringCellValue());
		assertEquals("P1", s.getRow(1).getCell(0).getStringCellValue());
		assertEquals("线路保护", s.getRow(2).getCell(1).getStringCellValue());
	}

	@Test
	public void xmlReadInItsDeclaredEncoding() throws Exception {
		File f = tmp("gbk.scd");
		Files.write(f.toPath(), "<?xml version=\"1.0\" encoding=\"GBK\"?><SCL desc=\"变电站\"/>".getBytes("GBK"));
		assertEquals("变电站", XMLFileManager.loadXMLFile(f.getPath()).getRootElement().attributeValue("desc"));
	}

	@Test
	public void crcMd5AndFpk() throws Exception {
		File f = tmp("hello.txt");
		FileManager.writeFile("hello", f.getPath());
		// These are the checksums of the five bytes of "hello", with CRC32 in upper-case hex and
		// MD5 in lower-case hex.
		assertEquals("3610A686", FileManipulate.getCRC32Code(f.getPath()));
		assertEquals("5d41402abc4b2a76b9719d911017c592", FileManipulate.getMD5Code(f.getPath()));

		File fpk = new File(f.getParentFile(), "dev.fpk");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(fpk));
		// The first path segment of the entry, 3, is what getBoardId reports. The file is
		// extracted under extr_ plus the archive's base name, beside the archive.
		zip.putNextEntry(new ZipEntry("3/device.cid"));
		zip.write("<SCL/>".getBytes());
		zip.close();
		FpkFile pk = new FpkFile();
		// An empty string means success; opening the plain text file must return a non-empty
		// message instead.
		assertEquals("", pk.openFpkFile(fpk.getPath()));
		assertEquals(3, pk.getSubFileList().get(0).getBoardId());
		assertTrue(new File(f.getParentFile(), "extr_dev/3/device.cid").isFile());
		assertFalse("".equals(pk.openFpkFile(f.getPath())));
	}
}
